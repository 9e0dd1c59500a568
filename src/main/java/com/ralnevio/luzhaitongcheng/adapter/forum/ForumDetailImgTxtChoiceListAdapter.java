/*
 * Renders vote choices that carry images in a ListView. getView fills each row with the title, the
 * vote count followed by "票", the check state and a thumbnail. One CheckClickListen handles taps
 * on the checkbox, the state layout and the image, and tells them apart by view id. Checkbox and
 * state-layout taps change the entity's check flag and refresh the list, under the rules set by
 * setActFlag and setVoteType. Image taps open a gallery of every choice that has a full picture,
 * starting at the tapped one.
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
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.luzhaitongcheng.enums.ForumVoteChoiceType;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * Descripter：论坛图文内容投票适配器
 */
public class ForumDetailImgTxtChoiceListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Optional fixed image size; when null the layout's own size is kept.
     */
    private BitmapParam bitmapParam;
    /**
     * Compared with ForumVoteChoiceType.SINGLE's value to decide whether checking one choice
     * unchecks the others.
     */
    private int choiceType = 1;
    /**
     * When 1, taps on the checkbox or state layout only clear the check; any other value lets them
     * toggle it.
     */
    private int selectMode = 1;
    private LayoutInflater inflater;
    private List<ForumVoteChoicesEntity> choices;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private CheckClickListen clickListener;

    public ForumDetailImgTxtChoiceListAdapter(Context context, List<ForumVoteChoicesEntity> choices, BitmapParam bitmapParam) {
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
            view = inflater.inflate(R.layout.view_forum_detail_choice_img_item_layout, null);
        }
        CheckBox checkBox = (CheckBox) ViewHolder.findViewCached(view, R.id.forum_detail_img_choice_item_checkbox);
        TextView titleTv = (TextView)ViewHolder.findViewCached(view, R.id.forum_detail_img_choice_item_txt);
        TextView voteTv = (TextView)ViewHolder.findViewCached(view, R.id.forum_detail_img_choice_item_num);
        LoadingImgView imageView = (LoadingImgView)ViewHolder.findViewCached(view, R.id.forum_detail_img_choice_item_image);
        View stateLayout = ViewHolder.findViewCached(view, R.id.state_layout);

        // Applied on every bind, since a recycled view keeps whatever size it was given before.
        if(bitmapParam != null) {
            imageView.getLayoutParams().height = bitmapParam.getHeight();
            imageView.getLayoutParams().width = bitmapParam.getWidth();
        }
        titleTv.setText(choicesEntity.getTitle());
        voteTv.setText(String.valueOf(choicesEntity.getCount()) + "票");
        checkBox.setChecked(choicesEntity.ischeck());
        checkBox.setOnClickListener(clickListener);
        // The checkbox and the state layout both carry the entity, so the listener finds the
        // choice without needing a position.
        checkBox.setTag(choicesEntity);
        stateLayout.setTag(choicesEntity);
        stateLayout.setOnClickListener(clickListener);
        // The position is stored as a string under a keyed tag, and the listener parses it back
        // into an index.
        imageView.setTag(R.id.image_view_key, "" + i);
        imageView.setOnClickListener(clickListener);
        bitmapManager.displayImage(imageView, choicesEntity.getThbpic());
        // The GIF flag comes from the full picture path even though the thumbnail path is what
        // gets displayed.
        imageView.setIsgif(FileType.isGif(choicesEntity.getPic()));
        return view;
    }

    class CheckClickListen implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Dispatches on view id: the checkbox and state layout change the selection, and the
            // image opens the preview.
            if(v.getId() == R.id.forum_detail_img_choice_item_checkbox || v.getId() == R.id.state_layout) {
                ForumVoteChoicesEntity currentChoicesEntity = (ForumVoteChoicesEntity) v.getTag();
                if (selectMode == 1) {
                    currentChoicesEntity.setIscheck(false);
                    notifyDataSetChanged();
                } else {
                    // Toggles this choice; example with choices A, B, C where A is checked, single
                    // type, tapping B: B becomes checked, the loop clears A and C.
                    currentChoicesEntity.setIscheck(!currentChoicesEntity.ischeck());
                    // Others are cleared only when this choice ends up checked, so unchecking
                    // leaves the rest untouched.
                    if (choiceType == ForumVoteChoiceType.SINGLE.getValue() && currentChoicesEntity.ischeck()) {
                        for (ForumVoteChoicesEntity choicesEntity : choices) {
                            if (currentChoicesEntity != choicesEntity) {
                                choicesEntity.setIscheck(false);
                            }
                        }
                    }
                    // Redraws every row so checkboxes reflect the updated entity flags.
                    notifyDataSetChanged();
                }
            }else if(v.getId() == R.id.forum_detail_img_choice_item_image){
                int index = Integer.parseInt(v.getTag(R.id.image_view_key).toString());
                showImagePreview(choices, index);
            }
        }
    }

    /**
     * Collects only choices with a non-empty pic; previewIndex is the selected choice's position
     * in that filtered list. For [A(pic), B(none), C(pic)] with C tapped (index 2), photos are [A,
     * C] and previewIndex is 1. If the tapped choice has no pic, previewIndex stays 0.
     */
    private void showImagePreview(List<ForumVoteChoicesEntity> choices, int selectIndex) {
        if(choices == null || choices.isEmpty()){
            return;
        }
        ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
        ForumVoteChoicesEntity selected = choices.get(selectIndex);
        int previewIndex = 0;
        for(ForumVoteChoicesEntity choice : choices){
            if(!StringUtils.isNullOrEmpty(choice.getPic())){
                if(choice == selected){
                    previewIndex = photoItems.size();
                }
                PhotoItem photoItem = new PhotoItem();
                photoItem.setUrl(choice.getPic());
                photoItem.setThb_url(choice.getThbpic());
                photoItems.add(photoItem);
            }
        }
        IntentUtils.showImages(context, photoItems, previewIndex);
    }
}
