/*
 * Backs the paragraph list of the post editor. Each row has an EditText for the paragraph text, an
 * image slot and a delete button. The adapter tracks the last EditText that gained focus in
 * focusedEditText, which three places share. The focus listener sets it, getView restores focus
 * and cursor to it when it is rebound, and the add-image click saves its text before the callback
 * runs. Delete and add clicks find their row through the position stored under tag_first and
 * report the item and position to the Callback set by setCallback; with no callback set, they do
 * nothing.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;

import java.util.List;

public class ForumPublishImgTxtListAdapter extends BaseAdapter {
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private Context context;
    private LayoutInflater inflater;
    private List<ForumPublishContentImgsItem> items;
    private BitmapParam bitmapParam;
    private DeleteClickListen deleteListener;
    private AddImgClickListen addListener;
    /**
     * Last EditText that received focus. It is assigned only when a field gains focus, so it can
     * refer to a field that has since lost focus.
     */
    private EditText focusedEditText;
    private Callback callback;

    class DeleteClickListen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (null == callback)
                return;
            // The position was stored on the button in getView, and the item is looked up from the
            // current list at click time.
            int pos = (Integer) v.getTag(R.id.tag_first);
            ForumPublishContentImgsItem imgItem = getItemAt(pos);
            callback.onDeleteImage(imgItem, pos);
        }
    }

    class AddImgClickListen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (null == callback)
                return;

            // save the text being edited before the image picker opens
            if (null != focusedEditText) {
                // Needed because the focus listener saves the text only on blur, and the field can
                // still be focused when the image slot is tapped.
                String desc = focusedEditText.getText().toString();
                // The EditText's tag holds its item, set in getView.
                ForumPublishContentImgsItem item = (ForumPublishContentImgsItem) focusedEditText.getTag();
                item.setDesc(desc);
            }

            int pos = (Integer) v.getTag(R.id.tag_first);
            ForumPublishContentImgsItem imgItem = getItemAt(pos);
            callback.onAddImage(imgItem, pos);
        }
    }

    public interface Callback {
        public abstract void onAddImage(ForumPublishContentImgsItem imgItem, int pos);

        public abstract void onDeleteImage(ForumPublishContentImgsItem imgItem, int pos);
    }

    public ForumPublishImgTxtListAdapter(Context context, List<ForumPublishContentImgsItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.deleteListener = new DeleteClickListen();
        this.addListener = new AddImgClickListen();
        // Thumbnails in each row are decoded for an 80 by 80 dp box, converted to pixels for this
        // context.
        this.bitmapParam = new BitmapParam(DensityUtils.dip2px(context, 80), DensityUtils.dip2px(context, 80));
    }

    public EditText getFocusedEditText() {
        return this.focusedEditText;
    }

    public ForumPublishContentImgsItem getItemAt(int pos) {
        // Returns null when no list is set. Otherwise an out-of-range position throws from
        // List.get.
        return null == this.items ? null : this.items.get(pos);
    }

    public void setCallback(Callback _callback) {
        this.callback = _callback;
    }

    public void setItems(List<ForumPublishContentImgsItem> items) {
        // No notifyDataSetChanged here, so callers refresh the list.
        this.items = items;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ForumPublishContentImgsItem imgItem = this.items.get(position);
        if (null == view) {
            view = inflater.inflate(R.layout.rc_item_listview_publish_bbs_it, null);
        }

        EditText editText = (EditText) ViewHolder.findViewCached(view, R.id.textEdit);

        // The first paragraph gets its own length limit from ForumUtils, and every later row
        // shares the paragraph limit. Filters are set on each bind because a recycled row can move
        // between positions.
        if (position == 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ForumUtils.getFirstParagraphMaxLength())});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ForumUtils.getParagraphMaxLength())});
        }

        // A color of 0 means the item has no custom text color, so the default black is used.
        if (imgItem.getDescTxtColor() != 0) {
            editText.setTextColor(imgItem.getDescTxtColor());
        } else {
            editText.setTextColor(context.getResources().getColor(R.color.common_black_color));
        }

        LoadingImgView itemImgView = (LoadingImgView) ViewHolder.findViewCached(view, R.id.itemImg);
        ImageView closeThumbImg = (ImageView) ViewHolder.findViewCached(view, R.id.deleteThumbImg);

        editText.setTag(imgItem);
        // A new listener is attached on each bind. On every focus change it records the focus flag
        // and cursor start on the tagged item. On focus loss it also saves the text, and on focus
        // gain it stores the field as focusedEditText.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText eText = (EditText) v;
                ForumPublishContentImgsItem imgItem = (ForumPublishContentImgsItem) v.getTag();

                imgItem.setIsfocus(hasFocus);
                imgItem.setSelindex(eText.getSelectionStart());

                if (!hasFocus) {
                    imgItem.setDesc(eText.getText().toString());
                }
                if (hasFocus) {
                    Log.e("selEditTxt", "1-" + position);
                    focusedEditText = eText;
                }
            }
        });

        // Text is set after the tag and listener and is passed through ForumUtils.formatTopicText
        // first.
        editText.setText(ForumUtils.formatTopicText(imgItem.getDesc()));

        // If the rebound view is the field the user was typing in, focus is requested again and
        // the cursor moves to the end, since rebinding replaced its text.
        if (focusedEditText == editText) {
            Log.e("selEditTxt", "--" + position);
            focusedEditText.requestFocus();
            focusedEditText.setSelection(editText.getText().length());
        }

        // The last row shows no delete button, and INVISIBLE keeps its space so the row layout
        // does not shift. Example: with 4 rows, only position 3 hides it.
        if (position == getCount() - 1) {
            closeThumbImg.setVisibility(View.INVISIBLE);
        } else {
            closeThumbImg.setVisibility(View.VISIBLE);
        }

        closeThumbImg.setTag(R.id.tag_first, position);
        closeThumbImg.setOnClickListener(this.deleteListener);

        itemImgView.setTag(R.id.tag_first, position);
        itemImgView.setOnClickListener(this.addListener);
        // The placeholder goes in first so a recycled row does not show the previous image while
        // loading.
        itemImgView.setImageResource(R.drawable.bg_load_default);
        if (StringUtils.isNullOrEmpty(imgItem.getLocalthbPic())) {
            itemImgView.setImageResource(R.drawable.bg_forum_publish_add_img);
        } else {
            bitmapManager.displayImage(context, itemImgView,
                    imgItem.getLocalthbPic(), bitmapParam == null ? 0 : bitmapParam.getWidth(), (bitmapParam == null ? 0 : bitmapParam.getHeight()));
        }
        // Runs for both branches, so the GIF marker depends only on the local full picture path.
        itemImgView.setIsgif(FileType.isGif(imgItem.getLocalPic()));
        return view;
    }
}
