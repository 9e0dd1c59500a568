/*
 * Shows tip amounts as check boxes and keeps one selected by value. Selected rows get the theme's
 * rounded background, and unselected ones get a thin outlined rounded rectangle. The constructor
 * turns the colors and dp sizes into pixels once. convert then picks the label and background per
 * item and wires the click, which calls the optional setCheck listener first and then moves the
 * selection.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardMoneyEntity;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.List;

public class RunerrandsTipMoneyGirdAdapter extends OAdapter<ForumRewardMoneyEntity> {
    
    /**
     * Outline color for unselected amounts, taken from resources once at construction.
     */
    private int unselectedColor;
    /**
     * Corner radius and stroke width are converted from dp to pixels once, so they are not
     * recomputed on every bind.
     */
    private int cornerRadius;
    private int strokeWidth;
    /**
     * Shared field, but a new drawable is built for each unselected row, so rows never share one
     * drawable instance.
     */
    private GradientDrawable background;
    private setCheck checkListener;

    public RunerrandsTipMoneyGirdAdapter(AbsListView listView, List<ForumRewardMoneyEntity> data) {
        super(listView, data, 2130903987);
        unselectedColor = context.getResources().getColor(2131558421);
        cornerRadius = DensityUtils.dip2px(BaseApplication.getInstance(), 4f);
        strokeWidth  = DensityUtils.dip2px(BaseApplication.getInstance(), 0.5f);
    }

    /**
     * Callback invoked with the clicked check box before the selection changes.
     */
    public interface setCheck{
        void  onCheck(View v);
    }

    public void setCheckListener(setCheck listener){
        this.checkListener=listener;
    }

    @Override
    public void convert(AdapterHolder holder, ForumRewardMoneyEntity itemBean, boolean b) {
        CheckBox checkBox = (CheckBox) holder.getView(R.id.item_reward_money_cb);
        checkBox.setVisibility(View.VISIBLE);
        // A zero display value gets a fixed text label instead of an amount. The match is on the
        // string "0", so other forms of zero still get the symbol and value.
        if ("0".equals(itemBean.getShowValue())){
            checkBox.setText("不加了");
        }else {
            checkBox.setText( MoneysymbolUtils.getCurrencySymbol()+itemBean.getShowValue());
        }
        checkBox.setChecked(itemBean.ischeck());
        // The background follows the checked flag on every bind, because a recycled check box may
        // still carry the other style.
        if(itemBean.ischeck()) {
            ThemeColorUtils.applyRoundedThemeBackground(checkBox);
        } else {
            background = GradientDrawableUtils.createRoundedRect(0, strokeWidth, unselectedColor, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            checkBox.setBackgroundDrawable(background);
        }
        // The tag carries the item so the click handler can read its value.
        checkBox.setTag(itemBean);

        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkListener!=null){
                    checkListener.onCheck(v);
                }
                ForumRewardMoneyEntity itemTag = (ForumRewardMoneyEntity) v.getTag();

                for (ForumRewardMoneyEntity entity : getDataList() ) {
                    // Checks every entity with the clicked value and clears the rest, then
                    // redraws, so the backgrounds are rebuilt to match. Example: values 0, 2, 5
                    // and a click on 5 leaves only 5 checked.
                    if (itemTag.getValue() == entity.getValue()) {
                        entity.setIscheck(true);
                    } else {
                        entity.setIscheck(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }
}
