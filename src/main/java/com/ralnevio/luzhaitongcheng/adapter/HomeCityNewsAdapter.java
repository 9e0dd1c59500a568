/*
 * Binds news items to list rows, choosing one of two layouts per item: a non-empty third image URL
 * selects a three-image grid, otherwise a single image is shown. The constructor sizes the grid
 * images once from the screen width, and that size is handed to every grid image adapter built in
 * getView. Each row's tap handler carries the item's position as a view tag. onClick resolves that
 * position against the current list and opens the news detail screen with the item id.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.NewsdetailsActivity;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.NewsBean;
import com.ralnevio.luzhaitongcheng.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻getview
 */
public class HomeCityNewsAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<NewsBean> newsList;
    private BitmapManager imageLoader = BitmapManager.getInstance();
    /**
     * Shared display size for grid images. The constructor fills it in once, and getView passes
     * the same object to every ForumPublishImgGridAdapter it creates.
     */
    private BitmapParam bitmapParam = new BitmapParam();

    public HomeCityNewsAdapter(Context context, List<NewsBean> newsList) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.newsList = newsList;

        // Splits the screen width, less a 30 dp margin, into three columns. For example, on a
        // 1080-pixel screen where 30 dp comes to 90 pixels, width is (1080 - 90) / 3 = 330, and
        // the height below is 330 * 3 / 5 = 198.
        int width = (DensityUtils.getScreenWidth(context) - Util.dipToPx(context, 30)) / 3;
        bitmapParam.setHeight((int) (width * 3.0f / 5.0f));// 默认网络图片的显示高度
        bitmapParam.setWidth(width);// 默认网络图片的显示宽度
    }

    /**
     * Only swaps the list reference, so rows change only after the adapter's data change is
     * signalled.
     */
    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        NewsBean bean = newsList.get(position);
        // Views are inflated and looked up only for a new row. Recycled rows reuse the holder
        // stored in their tag, so each field shown must be set again on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(com.ralnevio.luzhaitongcheng.R.layout.fragment_home_news_item, null);
            holder.singleLayout = convertView.findViewById(R.id.ll_hots_item_single);
            holder.singleImage = (ImageView) convertView.findViewById(R.id.iv_home_hots_single_pic);
            holder.singleTitle = (TextView) convertView.findViewById(R.id.tv_single_head_title);
            holder.singleDate = (TextView) convertView.findViewById(R.id.tv_single_head_date);
            holder.singleExtra = (TextView) convertView.findViewById(R.id.tv_singel_head_extra);
            holder.gridLayout = convertView.findViewById(R.id.ll_hots_item_grid);
            holder.imageGrid = (GridView) convertView.findViewById(R.id.gv_home_hots_pics);
            holder.gridTitle = (TextView) convertView.findViewById(R.id.tv_grid_head_title);
            holder.gridDate = (TextView) convertView.findViewById(R.id.tv_grid_head_date);
            holder.gridExtra = (TextView) convertView.findViewById(R.id.tv_grid_head_extra);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_news_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The grid is chosen only when the third URL is non-empty, and the first two URLs are
        // added as they are. Each bind builds a new image adapter for the grid.
        if (!StringUtils.isNullOrEmpty(bean.getImage3())) {
            List<String> imageList = new ArrayList<String>();
            imageList.add(bean.getImage());
            imageList.add(bean.getImage2());
            imageList.add(bean.getImage3());
            holder.singleLayout.setVisibility(View.GONE);
            holder.gridLayout.setVisibility(View.VISIBLE);
            ForumPublishImgGridAdapter imgAdapter = new ForumPublishImgGridAdapter(context, imageList, bitmapParam);
            holder.imageGrid.setAdapter(imgAdapter);
            // The grid is made non-clickable, unpressed and disabled, so the row's tap is taken by
            // the item layout's listener set below.
            holder.imageGrid.setClickable(false);
            holder.imageGrid.setPressed(false);
            holder.imageGrid.setEnabled(false);
            holder.gridTitle.setText(bean.getTitle());
            holder.gridDate.setText(bean.getDate());
        } else {
            holder.singleLayout.setVisibility(View.VISIBLE);
            holder.gridLayout.setVisibility(View.GONE);
            // In the single layout, the date goes into the extra text view.
            imageLoader.displayImage(holder.singleImage, bean.getImage());
            holder.singleTitle.setText(bean.getTitle());
            holder.singleExtra.setText(bean.getDate());
        }

        // Stores the position under a resource-id key. onClick reads it back and looks the bean up
        // in whatever list is current at tap time.
        holder.itemLayout.setTag(R.id.img_default, position);
        holder.itemLayout.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Views without this tag are ignored. The id is sent as a string extra named
        // intent.detailId.
        if (view.getTag(R.id.img_default) != null) {
            int position = (Integer) view.getTag(R.id.img_default);
            NewsBean bean = newsList.get(position);
            Intent intent = new Intent();
            intent.setClass(context, NewsdetailsActivity.class);
            intent.putExtra("intent.detailId", String.valueOf(bean.getId()));
            context.startActivity(intent);
        }
    }

    /**
     * Holds the views of both layouts, so a recycled row can switch between the single and grid
     * forms without new lookups.
     */
    private static class ViewHolder {
        private TextView singleTitle, singleDate, singleExtra;
        private ImageView singleImage;
        private GridView imageGrid;
        private TextView gridTitle, gridDate, gridExtra;
        private View singleLayout, gridLayout;
        private LinearLayout itemLayout;
    }

}
