/*
 * Supplies list rows that preview post content items, each with an optional image loaded from its
 * local path and an optional description. getView reuses a recycled row and sizes the image to the
 * screen width less 20dp, with a height that keeps the item's aspect ratio. It also flags GIF
 * files and shows the parsed description in the item's own hex colour or in defaultTextColor.
 * imageWidth and defaultTextColor are fixed in the constructor and shared by all rows.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;

import java.util.List;

public class ForumPostPreviewListAdapter extends BaseAdapter {

    private Context context;
    private int imageWidth;
    private List<ForumPublishContentImgsItem> items;


    private final BitmapManager bitmapManager =BitmapManager.getInstance();

    public ForumPostPreviewListAdapter(Context Context, List<ForumPublishContentImgsItem> items) {
        this.context = Context;
        this.items = items;
        imageWidth = DensityUtils.getScreenWidth(context)-DensityUtils.dip2px(context, 20.0f);
        defaultTextColor = Color.parseColor("#616161");
    }


    /**
     * Returns null when no list was given; otherwise an index outside the list throws.
     */
    public ForumPublishContentImgsItem getItemAt(int index)
    {
        return items ==null?null: items.get(index);
    }
    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the row id.
        return i;
    }

    private int defaultTextColor;
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is; each view in it has its visibility and content reset
        // below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.forum_forum_submit_scrollview_linear_item, null);
        }
        ForumPublishContentImgsItem item = getItemAt(i);
        LoadingImgView loadingImgView = (LoadingImgView) ViewHolder.findViewCached(view, R.id.forum_forum_submit_image);

        // The image is shown only when the item exists and has a non-empty local path; otherwise
        // it is hidden.
        if (item  ==null||StringUtils.isNullOrEmpty(item.getLocalPic()))
        {
            loadingImgView.setVisibility(View.GONE);
        }
        else {
            loadingImgView.setVisibility(View.VISIBLE);
            int w = imageWidth;
            // When both sizes are positive the height is ph*imageWidth/pw, for example 300*680/600
            // = 340. Otherwise the image is square at imageWidth.
            int h =item.getPh()>0&&item.getPw()>0? item.getPh()* imageWidth/item.getPw(): w;
            loadingImgView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,h));
            bitmapManager.displayImage(loadingImgView,item.getLocalPic());
            // The GIF flag follows the local file as FileType.isGif judges it, and is reset for
            // every row shown.
            loadingImgView.setIsgif(FileType.isGif(item.getLocalPic()));
        }

        TextView textView = (TextView) ViewHolder.findViewCached(view,R.id.forum_forum_submit_tv);


        if (!StringUtils.isNullOrEmpty(item.getDesc())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(ForumUtils.parseContent(item.getDesc()));
            // colorvalue holds hex digits without '#'. An empty value falls back to
            // defaultTextColor, so a recycled row never keeps the previous item's colour.
            if (!StringUtils.isNullOrEmpty(item.getColorvalue())) {
                textView.setTextColor(Color.parseColor("#" + item.getColorvalue()));
            } else {
                textView.setTextColor(defaultTextColor);
            }
        } else {
            textView.setVisibility(View.GONE);
        }


        return view;
    }



}
