/*
 * Binds reward-amount entries as checkboxes in an AbsListView through OAdapter. The grey rounded
 * background for unchecked rows is built once and shared, while checked rows get a themed
 * background from ThemeColorUtils. Clicking a row checks every entry whose type equals the clicked
 * entry's type, unchecks the rest and redraws the list, so the choice is single when types are
 * unique.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.graphics.Color;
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
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.List;

public class DeliveryVipOrderCountAdapter extends OAdapter<ForumRewardMoneyEntity> {

    /**
     * One instance is set on every unchecked checkbox, so all unchecked rows share this drawable.
     */
    private GradientDrawable unselectedBackground;

    public DeliveryVipOrderCountAdapter(AbsListView view, List<ForumRewardMoneyEntity> data) {
        super(view, data, R.layout.item_delivery_ordertype_layout);
        int unselectedColor = Color.parseColor("#EBEBEB");
        int cornerRadius = DensityUtils.dip2px(BaseApplication.getInstance(), 4.0F);
        unselectedBackground = GradientDrawableUtils.createRoundedRect(
                unselectedColor,
                0, unselectedColor, 0, 0,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }

    @Override
    public void convert(AdapterHolder holder, ForumRewardMoneyEntity item, boolean isSelect) {
        CheckBox cb = (CheckBox)holder.getView(R.id.area_checkbox);
        cb.setVisibility(View.VISIBLE);
        cb.setText(item.getShowValue());
        // The checked state always comes from the entity, and the box's own toggle on click is
        // overwritten when the list redraws.
        cb.setChecked(item.ischeck());
        if (item.ischeck()) {
            ThemeColorUtils.applyRoundedThemeBackground(cb);
        } else {
            cb.setBackgroundDrawable(unselectedBackground);
        }
        // Storing the entity on the view lets the listener read the item currently bound to it,
        // even after the view is reused for another position.
        cb.setTag(item);
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumRewardMoneyEntity rewardMoneyEntity = (ForumRewardMoneyEntity) v.getTag();
                for (ForumRewardMoneyEntity moneyEntity : getDataList()) {
                    // For example, with types 1, 2 and 3, clicking the type-2 entry leaves only
                    // type 2 checked.
                    if (rewardMoneyEntity.getType() == moneyEntity.getType()) {
                        moneyEntity.setIscheck(true);
                    } else {
                        moneyEntity.setIscheck(false);
                    }
                }
                // The redraw makes convert reapply the checked states and backgrounds to every
                // visible row.
                notifyDataSetChanged();
            }
        });
    }
}
