/*
 * Binds chat extension menu items into a grid or list through the OAdapter base. convert sets each
 * item's icon resource and name and forces the icon to a square derived from the supplied cell
 * width.
 */
package com.ralnevio.luzhaitongcheng.adapter.im;

import android.support.design.R;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.im.ChatExtendMenuItem;

import java.util.List;

public class ChatExtendAdapter extends OAdapter<ChatExtendMenuItem> {
    private int itemWidth;
    private int itemHeight;

    public ChatExtendAdapter(AbsListView listView, List<ChatExtendMenuItem> list, int cellWidth) {
        super(listView, list, com.ralnevio.luzhaitongcheng.R.layout.activity_chat_extend_menu_gridview_item);
        // For example, a 200px cell at density 3 loses 90px for the 30dp inset, leaving a 110px
        // square icon; context here comes from the base adapter.
        itemWidth = cellWidth - DensityUtils.dip2px(context, 30f);
        itemHeight = itemWidth;
    }

    @Override
    public void convert(AdapterHolder holder, ChatExtendMenuItem item, boolean isSelected) {
        LinearLayout menuLayout = (LinearLayout) holder.getView(com.ralnevio.luzhaitongcheng.R.id.menu_layout);
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView text = (TextView) holder.getView(R.id.text);
        image.setImageResource(item.getImage());
        text.setText(item.getName());
        // Set on every convert so reused views keep the square size.
        image.getLayoutParams().width = itemWidth;
        image.getLayoutParams().height = itemHeight;

    }
}
