/*
 * Shows the selectable secret tags in an AbsListView, three per row, sizing each tag from the list
 * width and highlighting the one at selectedPosition. Height and text size are computed once in
 * the constructor and applied on every convert; setSelectedPosition stores the choice and redraws
 * the list so the highlight moves.
 */
package com.ralnevio.luzhaitongcheng.adapter.secretgarden;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenTypeBean;

import java.util.Collection;

public class GardenPutSecretTagAdapter extends OAdapter<GardenTypeBean> {
    /**
     * -1 means no tag is selected, since it never matches a real row position.
     */
    private int selectedPosition = -1;
    private int itemHeight;
    private int textSize;

    public GardenPutSecretTagAdapter(AbsListView mView, Collection<GardenTypeBean> mData, int mWidth) {
        super(mView, mData, R.layout.item_garden_put_secret_tag);
        //每行三个标签，高宽比为 103 : 270
        itemHeight = (mWidth - DensityUtils.dip2px(context, 50.0F)) / 3 * 103 / 270;
        // For example, a width of 1080 px with 50 dp equal to 150 px gives (1080 - 150) / 3 * 103
        // / 270 = 310 * 103 / 270 = 118 px in integer arithmetic, and 118 * 0.14 truncates to a
        // text size of 16.
        textSize = (int) (itemHeight * 0.14);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Triggers a full redraw so the old and new selections are both repainted.
        this.notifyDataSetChanged();
    }

    @Override
    public void convert(AdapterHolder holder, GardenTypeBean data, boolean isSelected) {
        TextView tagTV = holder.getView(R.id.id_tv_tag_item);
        // The layout params are changed in place before the view's next layout, so every tag gets
        // the same computed height.
        tagTV.getLayoutParams().height = itemHeight;
        if (!StringUtils.isNullOrEmpty(data.name)) {
            tagTV.setText(data.name);
        }
        // setTextSize(float) with no unit treats the value as scaled pixels.
        tagTV.setTextSize(textSize);
        // The row is highlighted when getCurrentPosition() equals the stored selection; the
        // isSelected argument is not consulted.
        if (selectedPosition == getCurrentPosition()) {
            tagTV.setBackgroundResource(R.drawable.btn_jifen_bonus_select);
            tagTV.setTextColor(context.getResources().getColor(android.R.color.white));
        } else {
            tagTV.setBackgroundResource(R.drawable.btn_jifen_bonus_normal);
            tagTV.setTextColor(context.getResources().getColor(R.color.text_color_teacher_home_page_point));
        }
    }
}
