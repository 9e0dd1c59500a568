/*
 * Feeds a list of photo URLs to an AdapterView, each cell an image whose height is a fixed
 * fraction of the content width. Width and height are computed once in the constructor from the
 * screen width. getView reuses convertView, finds the image through the cached lookup in
 * utils.ViewHolder, applies the height and loads the URL with BitmapManager.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class ForumTopicThemePhotosAdapter extends BaseAdapter {
    private final BitmapManager bitmapManager;
    private Context context;
    private List<String> photoUrls;

    private int contentWidth;
    private int photoHeight = 0;

    public ForumTopicThemePhotosAdapter(Context context, List<String> urls) {
        bitmapManager = BitmapManager.getInstance();

        this.context = context;
        this.photoUrls = urls;
        contentWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 20.0F);
        // 0.53125 equals 340/640. For example, a 1080 px screen with 20dp as 60 px gives a content
        // width of 1020 px and (int) 541.875 = 541 px.
        photoHeight = (int) (0.53125f * contentWidth);
    }

    public String getPhotoUrl(int position) {
        // A null list yields a null URL. Otherwise the position must be in range for List.get.
        return photoUrls == null ? null : photoUrls.get(position);
    }

    @Override
    public int getCount() {
        return photoUrls == null ? 0 : photoUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoUrl(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root's layout_ attributes are not applied. The
            // image height is forced below instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.forum_topic_theme_photos_item, null);
        }
        String url = getPhotoUrl(position);

        ImageView photoView = (ImageView) ViewHolder.findViewCached(convertView, R.id.iv_forum_topic_theme_photo);

        // Reapplied on every call, including for recycled views. The value is the same for all
        // cells.
        photoView.getLayoutParams().height = photoHeight;

        bitmapManager.displayImage(photoView, url);

        return convertView;
    }
}
