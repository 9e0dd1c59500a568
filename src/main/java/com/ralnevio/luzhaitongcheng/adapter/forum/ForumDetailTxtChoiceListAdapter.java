/*
 * Renders text-only vote choices in a ListView, each row showing a title, a plain vote count and a
 * checkbox. The checkbox and the whole row share one CheckClickListen and are both tagged with the
 * choice entity under the same key. A tap changes that entity's check flag and refreshes the list,
 * following the mode from setActFlag and the vote type from setVoteType.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.luzhaitongcheng.enums.ForumVoteChoiceType;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * Descripter：论坛文字投票的选项适配器
 */
public class ForumDetailTxtChoiceListAdapter extends BaseAdapter {

    private Context context;
    private BitmapParam bitmapParam;
    /**
     * Compared with ForumVoteChoiceType.SINGLE's value to make a check exclusive.
     */
    private int choiceType = 1;
    /**
     * When 1, taps only clear the check; any other value lets taps toggle it.
     */
    private int selectMode = 1;
    private LayoutInflater inflater;
    private List<ForumVoteChoicesEntity> choices;
    private CheckClickListen clickListener;

    public ForumDetailTxtChoiceListAdapter(Context context, List<ForumVoteChoicesEntity> choices, BitmapParam bitmapParam){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.bitmapParam = bitmapParam;
        this.choices = choices;
        this.clickListener = new CheckClickListen();
    }

    public void setVoteType(int choiceType) {
        this.choiceType = choiceType;
    }

    public void setActFlag(int selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        return choices == null ? 0 : choices.size();
    }

    @Override
    public Object getItem(int i) {
        return choices == null ? null : choices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Assumes choices is non-null, which holds whenever getCount reported rows.
        ForumVoteChoicesEntity choicesEntity = choices.get(i);
        if(view == null){
            view = inflater.inflate(R.layout.view_forum_detail_choice_txt_item_layout, null);
        }
        CheckBox checkBox = (CheckBox)ViewHolder.findViewCached(view, R.id.forum_detail_text_choice_item_checkbox);
        TextView titleTv = (TextView)ViewHolder.findViewCached(view, R.id.forum_detail_text_choice_item_txt);
        TextView voteTv = (TextView)ViewHolder.findViewCached(view, R.id.forum_detail_text_choice_item_num);
        titleTv.setText(choicesEntity.getTitle());
        voteTv.setText(String.valueOf(choicesEntity.getCount()));
        checkBox.setChecked(choicesEntity.ischeck());
        checkBox.setOnClickListener(clickListener);
        // Checkbox and row both carry the entity under the same key, so either tap resolves the
        // same choice.
        checkBox.setTag(R.id.image_view_key, choicesEntity);
        view.setTag(R.id.image_view_key, choicesEntity);
        view.setOnClickListener(clickListener);
        return view;
    }

    class CheckClickListen implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            ForumVoteChoicesEntity currentChoicesEntity = (ForumVoteChoicesEntity)view.getTag(R.id.image_view_key);
            // In mode 1 the choice ends up unchecked whatever its previous state.
            if(selectMode == 1){
                currentChoicesEntity.setIscheck(false);
                notifyDataSetChanged();
            }else{
                // With single type and A checked, tapping B checks B and the loop clears every
                // other choice; unchecking a choice leaves the others unchanged.
                currentChoicesEntity.setIscheck(!currentChoicesEntity.ischeck());
                if(choiceType == ForumVoteChoiceType.SINGLE.getValue() && currentChoicesEntity.ischeck()){
                    for(ForumVoteChoicesEntity choicesEntity : choices){
                        if(currentChoicesEntity != choicesEntity){
                            choicesEntity.setIscheck(false);
                        }
                    }
                }
                // Redraws the rows so checkbox states follow the entity flags.
                notifyDataSetChanged();
            }
        }
    }
}
