/*
 * Shows reward amounts in a grid: one checkbox per fixed amount, plus entities of type 6 shown as
 * a free-input field. Selection lives in the entities themselves: tapping a checkbox or focusing
 * the field marks every entity of that type checked and all others unchecked, then
 * notifyDataSetChanged rebinds the grid from those flags. The field's text is copied into its
 * entity only when the field loses focus.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardMoneyEntity;

import java.util.List;

/**
 * 类描述：设置打赏金额Adapter
 */
public class ForumRewardMoneyGirdAdapter extends OAdapter<ForumRewardMoneyEntity> {

    public ForumRewardMoneyGirdAdapter(AbsListView absListView,
                                       List<ForumRewardMoneyEntity> entities) {
        super(absListView, entities, R.layout.forum_reward_gridview_item );
    }

    @Override
    public void convert(AdapterHolder holder, ForumRewardMoneyEntity item, boolean isDown) {
        CheckBox checkBox = (CheckBox) holder.getView(R.id.reward_item_checkbox);
        EditText editText = (EditText) holder.getView(R.id.reward_item_edit);
        // The hint text depends on Constant.APP_ID.
        if (Constant.APP_ID == 346) {
            editText.setHint("任意赞助");
        } else {
            editText.setHint("任意赏");
        }
        if (item.getType() == 6) {
            checkBox.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.setTag(item);
            // A new listener is set on each bind; it reads the entity from the view's tag, so a
            // reused cell always updates the entity it now shows.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // When focus is lost, a non-empty input is stored as both the display text and
                    // the numeric value. Text that does not parse as a double stores no amount (0).
                    if (!b) {
                        String inputNum = ((EditText) view).getText().toString();
                        // Empty input leaves the entity's previous value as it was. Example:
                        // "12.5" stores show value "12.5" and value 12.5, while "abc" stores show
                        // value "abc" and value 0.
                        if (!StringUtils.isNullOrEmpty(inputNum)) {
                            ForumRewardMoneyEntity item = (ForumRewardMoneyEntity) view.getTag();
                            item.setShowValue(inputNum);
                            try {
                                item.setValue(Double.valueOf(inputNum));
                            } catch (NumberFormatException e) {
                                item.setValue(0d);
                            }
                        }
                    } else {
                        ForumRewardMoneyEntity item = (ForumRewardMoneyEntity) view.getTag();
                        List<ForumRewardMoneyEntity> dataList = getDataList();
                        // Matching is by type, not by identity, so every entity sharing the
                        // focused entity's type becomes checked.
                        for (ForumRewardMoneyEntity entity : dataList) {
                            if (item.getType() == entity.getType()) {
                                entity.setIscheck(true);
                            } else {
                                entity.setIscheck(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            checkBox.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            checkBox.setText(item.getShowValue());
            // The checked state is reset from ischeck on each bind, so the grid always shows the
            // flags held in the entity list.
            checkBox.setChecked(item.ischeck());
            checkBox.setTag(item);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ForumRewardMoneyEntity item = (ForumRewardMoneyEntity) view.getTag();
                    List<ForumRewardMoneyEntity> dataList = getDataList();
                    // Same single-choice update as focusing the free field: the tapped entity's
                    // type is checked and all others are cleared.
                    for (ForumRewardMoneyEntity entity : dataList) {
                        if (item.getType() == entity.getType()) {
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

}
