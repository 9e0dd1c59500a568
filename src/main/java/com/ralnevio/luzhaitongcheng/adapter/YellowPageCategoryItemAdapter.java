/*
 * Shows yellow-page categories as image-and-title cells in an OAdapter-backed list and acts as
 * their click listener itself. convert stores the position and the category on each cell's
 * container, and onClick hands both to the registered ItemClickCallBack.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.home.AppYellowPageCategoryEntity;

import java.util.List;

public class YellowPageCategoryItemAdapter extends OAdapter<AppYellowPageCategoryEntity> implements View.OnClickListener {

    private final BitmapManager bitmapManager = BitmapManager.getInstance();

    /**
     * Zero, the default, leaves the layout's own sizes. The setters only take effect for cells
     * converted after they are called.
     */
    private int imageSize;
    private int layoutSize;

    private boolean showExtras;

    private ItemClickCallBack itemClickCallBack;

    public void setImageSize(int width) {
        this.imageSize = width;
    }

    public void setLayoutSize(int size, boolean showExtras) {
        this.layoutSize = size;
        this.showExtras = showExtras;
    }

    public void setItemClickCallBack(ItemClickCallBack itemClickCallBack) {
        this.itemClickCallBack = itemClickCallBack;
    }

    public YellowPageCategoryItemAdapter(AbsListView mAbsListView, List<AppYellowPageCategoryEntity> list) {
        super(mAbsListView, list, R.layout.yellow_page_sub_category_item);
    }

    @Override
    public void convert(AdapterHolder holder, AppYellowPageCategoryEntity item, boolean updateItem) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView title = (TextView) holder.getView(R.id.title);
        RelativeLayout container = (RelativeLayout) holder.getView(R.id.container);
        View expand = holder.getView(R.id.expand);
        View straight = holder.getView(R.id.straight);

        if (imageSize > 0) {
            image.getLayoutParams().width = imageSize;
            image.getLayoutParams().height = imageSize;
        }

        // The container is resized to a square and the expand and straight views are shown only
        // when a positive size was set together with showExtras true.
        if (layoutSize > 0 && showExtras) {
            container.getLayoutParams().width = layoutSize;
            container.getLayoutParams().height = layoutSize;
            expand.setVisibility(View.VISIBLE);
            straight.setVisibility(View.VISIBLE);
        }
        title.setText(item.title);
        bitmapManager.displayImage(image, item.picture);
        // currentPosition comes from OAdapter. It is stored under its own tag key beside the data,
        // so onClick needs no lookup.
        container.setTag(R.id.recycler_click_position_key, currentPosition);
        container.setTag(R.id.recycler_click_data_key, item);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (itemClickCallBack != null) {
            // The stored position is turned back into an int through its string form. With no
            // callback registered, the click does nothing.
            itemClickCallBack.onItemClick(v, v.getTag(R.id.recycler_click_data_key), Integer.parseInt(v.getTag(R.id.recycler_click_position_key).toString()));
        }
    }
}
