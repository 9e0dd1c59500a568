/*
 * Shows a two-column grid of merchant photo URLs passed in through the launch bundle and opens an
 * image viewer at the tapped photo. launchMerchantPhotosActivity packs the URL array and a type
 * flag under the two key constants. initWidget reads them back, picks the title (the photo count,
 * or a fixed string when type is 1), sizes the cells from the screen width and installs the click
 * handler. The click handler rebuilds a PhotoItem list from the same array for the viewer.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.MerchantPhotosAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;

public class MerchantPhotosActivity extends BaseActivity {
    private PublicTitleBarBuilder titleBarBuilder;
    private GridView photosGridView;
    private MerchantPhotosAdapter photosAdapter;
    private String[] photos;
    private int type;
    public static final String MERCHANT_PHOTOS = "MERCHANT_PHOTOS";
    public static final String MERCHAT_TYPE = "MERCHAT_TYPE";

    /**
     * The bundle keys written here are the same constants initWidget reads back, so both sides
     * must change together.
     */
    public static void launchMerchantPhotosActivity(Context mContext, String[] shopPics, int type) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(MERCHANT_PHOTOS, shopPics);
        bundle.putInt(MERCHAT_TYPE, type);
        IntentUtils.startActivityClearTopWithBundle(mContext, MerchantPhotosActivity.class, bundle);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_merchant_photos);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        photos = getIntent().getStringArrayExtra(MERCHANT_PHOTOS);
        type = getIntent().getIntExtra(MERCHAT_TYPE, 0);
        // When no array was passed, the title bar is not built at all, and the grid still gets the
        // null array.
        if (photos != null) {
            // The count is passed as a String into the format resource, so 6 photos substitutes
            // "6".
            String title = String.format(getResources().getString(R.string.fragment_merchant_pics_title), photos.length + "");
            if (type == 1) {
                title = getResources().getString(R.string.dycommunity_alllocalproduct);
            }
            titleBarBuilder = TitleBarUtils.createSimpleTitleBar(this, title);
        }
        photosGridView = (GridView) findViewById(R.id.photos_gridview);
        // Two columns sharing the width minus a 20dp margin; for example, a 1080px screen at
        // density 3 gives (1080 - 60) / 2 = 510px per cell.
        int itemWidth = (mAppcation.screenWidth - DensityUtils.dip2px(mContext, 20)) / 2;
        photosAdapter = new MerchantPhotosAdapter(itemWidth, photos);
        photosGridView.setAdapter(photosAdapter);
        photosGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is rebuilt on each click from the full array, so the grid position is
                // also the viewer's start index.
                ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
                for (int i = 0; i < photos.length; i++) {
                    PhotoItem item = new PhotoItem();
                    item.setUrl(photos[i]);
                    items.add(item);
                }
                IntentUtils.showImages(mContext, items, position);
            }
        });
    }
}
