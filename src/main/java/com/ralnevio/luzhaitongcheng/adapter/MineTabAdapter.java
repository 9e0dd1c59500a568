/*
 * Fills the cells of a tab menu from MineTabTypeEntity items, each with an icon, a name and a
 * count badge, and reports taps through an ItemClickCallBack. convert stores the entity and
 * position as view tags and onClick reads them back, so the adapter itself is the one click
 * listener for every cell.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.ViewUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.MineTabTypeEntity;

import java.util.Collection;

import q.rorbin.badgeview.QBadgeView;

public class MineTabAdapter extends OAdapter<MineTabTypeEntity> implements View.OnClickListener {
    private ItemClickCallBack itemClickCallBack;
    /**
     * Pixel height applied to every cell's container.
     */
    private int itemHeight;

    public MineTabAdapter(AbsListView list, Collection<MineTabTypeEntity> collection, int itemH) {
        super(list, collection, R.layout.mineviewpager_item_layout);
        this.itemHeight = itemH;
    }

    public void setItemClickCallBack(ItemClickCallBack backCall) {
        this.itemClickCallBack = backCall;
    }

    @Override
    public void convert(AdapterHolder holder, MineTabTypeEntity t, boolean isSelected) {

        RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.item_tab_container);
        ImageView logo = (ImageView) holder.getView(R.id.logo_iv);
        TextView name = (TextView) holder.getView(R.id.item_tab_name_tv);
        RelativeLayout numcontain = (RelativeLayout) holder.getView(R.id.item_tab_num_container);
        // The badge host is rebuilt on each bind: old children are removed and a new placeholder
        // view gets a new QBadgeView, so a recycled cell starts from an empty container.
        numcontain.removeAllViews();
        View view = new View(this.context);
        numcontain.addView(view);
        QBadgeView qb = ViewUtils.createBadgeView(this.context.getApplicationContext());
        qb.bindTarget(view);

        itemLayout.getLayoutParams().height = this.itemHeight;

        if (!StringUtils.isNullOrEmpty(t.typeName)) {
            logo.setVisibility(View.VISIBLE);
            name.setText(t.typeName);
            logo.setImageResource(t.typeResource);
        } else {
            // INVISIBLE keeps the icon's space so rows stay aligned. The name text is cleared in
            // this case.
            logo.setVisibility(View.INVISIBLE);
            name.setText("");
        }


        // A count shows only when showLabel is set and num is positive; otherwise the badge number
        // is set to 0.
        if (t.showLabel && t.num > 0) {
            qb.setBadgeNumber(t.num);
        } else {
            qb.setBadgeNumber(0);
        }

        itemLayout.setTag(R.id.item_mine_tab_entity_tag, t);
        // currentPosition comes from OAdapter; it is boxed here and parsed back from its string
        // form in onClick.
        itemLayout.setTag(R.id.item_mine_tab_position_tag, Integer.valueOf(this.currentPosition));

        itemLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Does nothing until a callback is set.
        if (this.itemClickCallBack != null) {
            this.itemClickCallBack.onItemClick(v, v.getTag(R.id.item_mine_tab_entity_tag), Integer.parseInt(v.getTag(R.id.item_mine_tab_position_tag).toString()));
        }

    }
}
