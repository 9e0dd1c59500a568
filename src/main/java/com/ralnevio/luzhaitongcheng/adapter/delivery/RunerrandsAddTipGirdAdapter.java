/*
 * Shows tip amounts as check boxes in a grid or list and keeps exactly one amount selected by its
 * value, either from code through selectByValue or from a user click. Each bound check box carries
 * its entity as a tag, so a click can find the chosen value without a position. An optional
 * setCheck listener is told about every click.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardMoneyEntity;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.List;

public class RunerrandsAddTipGirdAdapter extends OAdapter<ForumRewardMoneyEntity> {

    private String symbol;
    private setCheck checkListener;


    public RunerrandsAddTipGirdAdapter(AbsListView listView,
                                       List<ForumRewardMoneyEntity> data) {
        super(listView, data, 2130903964);
        // Read once at construction, so all rows use the same currency symbol for the adapter's
        // lifetime.
        symbol= MoneysymbolUtils.getCurrencySymbol();
    }

    /**
     * Marks every entity whose value equals the argument and clears all the others, then redraws.
     * Example: values 1, 2, 5 and an argument of 2 leaves only the 2 entry checked. A value that
     * matches nothing clears them all. An empty or null list is skipped with no redraw.
     */
    public void selectByValue(double value) {
        if (dataList != null && !dataList.isEmpty()) {
            for (ForumRewardMoneyEntity entity : dataList) {
                if (value == entity.getValue()) {
                    entity.setIscheck(true);
                } else {
                    entity.setIscheck(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Callback invoked with the clicked check box.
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
        // The label is the symbol placed directly before the entity's display value.
        checkBox.setText(symbol+itemBean.getShowValue());
        checkBox.setChecked(itemBean.ischeck());
        // The tag carries the item across to the shared click logic, which otherwise gets only the
        // view.
        checkBox.setTag(itemBean);

        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkListener!=null){
                    // Runs before the selection flags change, so the listener still sees the old
                    // checked state in the data list.
                    checkListener.onCheck(v);
                }
                ForumRewardMoneyEntity itemTag = (ForumRewardMoneyEntity) v.getTag();

                // The same single-choice rule as selectByValue, driven by the tagged item's value.
                // Entries with equal values end up checked together.
                for (ForumRewardMoneyEntity entity : getDataList() ) {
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
