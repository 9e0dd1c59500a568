/*
 * Shows a grid of vote choices for the publish screen, each with a description field and, in
 * picture mode, an image slot. getView binds one ForumPublishVoteChoicesItem per cell and writes
 * typed text straight back into that item, so the caller's list is edited in place. Taps on the
 * image slot and on the pick button go to the single listener from setItemClickListener, which can
 * read the item from the tag under R.id.choice_tag_id. setMode rebinds every cell at once, while
 * setChoices only swaps the list.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishVoteChoicesItem;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;

import java.util.List;

/**
 * 类描述：添加投票选项Adapter
 */
public class ForumPublishVoteChoiceGridAdapter extends BaseAdapter {

    private List<ForumPublishVoteChoicesItem> choices;
    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * Any value other than 1 hides the image slot in every cell.
     */
    private int mode = 1; //1图片
    private BitmapParam bitmapParam;
    /**
     * picWidth and picHeight stay 0 by 0 when the constructor gets no BitmapParam; they are passed
     * to the image loader as the target size.
     */
    private int picWidth = 0;
    private int picHeight = 0;

    public ForumPublishVoteChoiceGridAdapter(Context context , List<ForumPublishVoteChoicesItem> choices , BitmapParam bitmapParam) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.bitmapParam = bitmapParam;
        this.choices = choices;
        if (bitmapParam != null) {
            this.picWidth = bitmapParam.getWidth();
            this.picHeight = bitmapParam.getHeight();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not refresh the grid; the new list shows only after the caller calls
     * notifyDataSetChanged.
     */
    public void setChoices(List<ForumPublishVoteChoicesItem> choices) {
        this.choices = choices;
    }

    @Override
    public int getCount() {
        return choices == null ? 0 : choices.size();
    }

    @Override
    public Object getItem(int position) {
        return choices == null ? null : choices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ForumPublishVoteChoicesItem item = choices.get(position);
        if(convertView == null ){
            // The watcher is added only when a cell is first inflated. It finds its item through
            // the tag instead of capturing one, so it stays correct after the cell is recycled for
            // another position.
            convertView = inflater.inflate(R.layout.forum_publish_votechoice_gridview_item, null);
            final EditText descEdit = (EditText) ViewHolder.findViewCached(convertView, R.id.choice_item_desc_edit);
            descEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Object tag = descEdit.getTag();
                    if (tag instanceof ForumPublishVoteChoicesItem) {
                        ((ForumPublishVoteChoicesItem) tag).setDesc(s.toString());
                    }
                }
            });
        }
        LoadingImgView pic = (LoadingImgView) ViewHolder.findViewCached(convertView, R.id.choice_item_img_view);
        EditText editText = (EditText) ViewHolder.findViewCached(convertView, R.id.choice_item_desc_edit);
        ImageView pickPicView = (ImageView) ViewHolder.findViewCached(convertView, R.id.choice_pic_pick);
        if (bitmapParam != null) {
            pic.getLayoutParams().width = bitmapParam.getWidth();
            pic.getLayoutParams().height = bitmapParam.getHeight();
        }
        // The item travels on the view's tag, so a recycled EditText writes back to the choice it
        // currently shows. The watcher added at inflate saves the text on every change.
        editText.setTag(item);
        // setText fires the watcher immediately, so the tag must be set first; otherwise the
        // previous item would be overwritten with this item's text.
        editText.setText(item.getDesc());
        pickPicView.setTag(R.id.choice_tag_id, item);
        pickPicView.setOnClickListener(itemClickListener);
        // Clears any picture left by a recycled cell; picture mode replaces it again below.
        pic.setImageResource(R.drawable.default_pic_large);
        if (mode == 1) {
            pic.setVisibility(View.VISIBLE);
            pic.setTag(R.id.choice_tag_id, item);
            pic.setImageResource(R.drawable.publish_image_select_btn);
            // With no local thumbnail the slot shows the select button and forwards taps. Once a
            // thumbnail path exists, it is loaded at picWidth by picHeight and the slot stops
            // taking taps, while the pick button still forwards them.
            if (StringUtils.isNullOrEmpty(item.getLocalthbPic())) {
                pic.setOnClickListener(itemClickListener);
            } else {
                bitmapManager.displayImage(pic, item.getLocalthbPic(), picWidth, picHeight);
                pic.setOnClickListener(null);
            }
        } else {
            pic.setVisibility(View.GONE);
        }
        // The gif flag follows the full local picture path, not the thumbnail, and is set even
        // when the slot is hidden.
        pic.setIsgif(FileType.isGif(item.getLocalPic()));
        return convertView;
    }
}
