/*
 * Binds news items into one of two row layouts, chosen by which of the item's three image fields
 * are set. An item with any image missing gets the single-image layout, which shows only the first
 * image. An item with all three gets the multi-image layout, where square thumbnails are built in
 * code and added to a container. Both layouts share the title, date, recommended tag, action view
 * and more-layout wiring; the item bean or its position is stored as a view tag for click
 * listeners supplied from outside. Thumbnail size comes from the screen width, measured once in
 * the constructor.
 */
package com.ralnevio.luzhaitongcheng.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.NewsBean;

import java.util.List;

public class NewsInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NewsBean> news;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private int contentWidth;
    private BitmapParam imageParam = null;
    /**
     * Each holds the most recently bound holder of its kind; both are reassigned on every bind and
     * read only within it.
     */
    private ViewHolder2 singleHolder = null;
    private ViewHolder3 multiHolder = null;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener moreClickListener;

    /**
     * Defaults to false, which hides the action view until setShowActions(true) is called.
     */
    private boolean showActions;

    /**
     * onCreateViewHolder treats every view type other than viewTypeSingle as the multi-image
     * layout.
     */
    private final int viewTypeMulti = 2, viewTypeSingle = 1;

    public NewsInfoAdapter(Context context, List<NewsBean> news) {
        this.news = news;
        this.context = context;
        int w = DensityUtils.getDisplayMetrics(context).widthPixels;
        // Thumbnails are a third of this width; e.g. if 20 dp converts to 60 px, a 1080 px screen
        // leaves 1020 px and 340 px squares.
        contentWidth = w - DensityUtils.dip2px(context, 20);
        // The image parameter uses the screen width minus 10 dp and a height of width/2.3, e.g.
        // 1050 wide gives 456 high after the int cast.
        w = w - DensityUtils.dip2px(context, 10);
        imageParam = new BitmapParam(w,
                (int) (w / 2.3));
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not notify the adapter; rows pick up the new value only when they are next bound.
     */
    public void setShowActions(boolean show) {
        showActions = show;
    }

    /**
     * True when at least one of the three image fields is null or empty; getItemViewType sends
     * such items to the single-image layout.
     */
    public boolean isMissingAnImage(NewsBean bean) {
        return StringUtils.isNullOrEmpty(bean.getImage()) || StringUtils.isNullOrEmpty(bean.getImage2()) || StringUtils.isNullOrEmpty(bean.getImage3());
    }

    @Override
    public int getItemCount() {
        return news == null ? 0 : news.size();
    }

    @Override
    public int getItemViewType(int position) {
        NewsBean bean = news.get(position);
        if (isMissingAnImage(bean)) {
            return viewTypeSingle;
        } else if ((!StringUtils.isNullOrEmpty(bean.getImage()) && !StringUtils.isNullOrEmpty(bean.getImage2())) ||
                (!StringUtils.isNullOrEmpty(bean.getImage()) && !StringUtils.isNullOrEmpty(bean.getImage3()))) {
            /**
             *2张以及3张会有重叠
             */
            return viewTypeMulti;
        } else {
            return 0;
        }
    }

    public void setMoreClickListener(View.OnClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the view type from the bean, so the cast below matches the holder
        // onCreateViewHolder built for this position.
        int viewType = getItemViewType(position);
        NewsBean bean = news.get(position);
        switch (viewType) {
            case viewTypeSingle:
                singleHolder = (ViewHolder2) holder;
                singleHolder.titleText.setText(bean.getTitle());
                singleHolder.dateText.setText(bean.getDate());
                // Both branches set visibility, so a recycled row does not keep the tag of the
                // previous item.
                if (bean.getIsTop() == 1) {
                    singleHolder.topTag.setVisibility(View.VISIBLE);
                    singleHolder.topTag.setText("荐");
                } else {
                    singleHolder.topTag.setVisibility(View.GONE);
                }
                // An item lands here when any image is missing, so this first image field may
                // itself be empty.
                bitmapManager.displayImage(singleHolder.image, bean.getImage());
                if (showActions) {
                    singleHolder.actionView.setVisibility(View.VISIBLE);
                } else {
                    singleHolder.actionView.setVisibility(View.GONE);
                }
                // itemClickListener reads the bean from this tag, while the more-layout carries
                // the position for the more listener.
                singleHolder.actionView.setTag(bean);
                singleHolder.actionView.setOnClickListener(itemClickListener);
                singleHolder.moreLayout.setTag(position);
                break;
            case viewTypeMulti:
                multiHolder = (ViewHolder3) holder;
                multiHolder.titleText.setText(bean.getTitle());
                multiHolder.dateText.setText(bean.getDate());
                if (bean.getIsTop() == 1) {
                    multiHolder.topTag.setVisibility(View.VISIBLE);
                    multiHolder.topTag.setText("荐");
                } else {
                    multiHolder.topTag.setVisibility(View.GONE);
                }
                // A recycled row still holds the thumbnails of its previous item, so the container
                // is emptied before new ones are added.
                multiHolder.imageContainer.removeAllViews();
                ImageView imageView;
                // A 5 dp margin on both sides of the first and third thumbnails; the middle
                // thumbnail has none of its own.
                int MatginRight = DensityUtils.dip2px(context, 5);
                if (!StringUtils.isNullOrEmpty(bean.getImage())) {
                    imageView = new ImageView(context);
                    // Each thumbnail is a square one third of contentWidth wide, center-cropped to
                    // fill it.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth / 3, contentWidth / 3);
                    params.leftMargin = MatginRight;
                    params.rightMargin = MatginRight;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bitmapManager.displayImage(imageView, bean.getImage());
                    multiHolder.imageContainer.addView(imageView);
                }
                if (!StringUtils.isNullOrEmpty(bean.getImage2())) {
                    imageView = new ImageView(context);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams
                            (contentWidth / 3, contentWidth / 3));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bitmapManager.displayImage(imageView, bean.getImage2());
                    bitmapManager.displayImage(imageView, bean.getImage2());
                    multiHolder.imageContainer.addView(imageView);
                }
                if (!StringUtils.isNullOrEmpty(bean.getImage3())) {
                    imageView = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth / 3, contentWidth / 3);
                    params.leftMargin = MatginRight;
                    params.rightMargin = MatginRight;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bitmapManager.displayImage(imageView, bean.getImage3());
                    bitmapManager.displayImage(imageView, bean.getImage3());
                    multiHolder.imageContainer.addView(imageView);
                }
                if (showActions) {
                    multiHolder.actionView.setVisibility(View.VISIBLE);
                } else {
                    multiHolder.actionView.setVisibility(View.GONE);
                }
                multiHolder.actionView.setTag(bean);
                multiHolder.actionView.setOnClickListener(itemClickListener);
                multiHolder.moreLayout.setTag(position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        if (viewType == viewTypeSingle) {
            itemView = LayoutInflater.from(context).inflate(R.layout.news_single_image_item_view, parent, false);
            holder = new ViewHolder2(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.news_multi_image_item_view, parent, false);
            holder = new ViewHolder3(itemView);
        }
        return holder;
    }

    /**
     * Inner (non-static) so its constructor can read the adapter's moreClickListener.
     */
    private class ViewHolder2 extends RecyclerView.ViewHolder {

        ImageView image;
        TextView titleText, dateText, topTag;
        TextView actionView;
        LinearLayout moreLayout;

        public ViewHolder2(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.news_single_image);
            dateText = (TextView) itemView.findViewById(R.id.news_single_date);
            topTag = (TextView) itemView.findViewById(R.id.news_single_top);
            titleText = (TextView) itemView.findViewById(R.id.news_title);
            actionView = (TextView) itemView.findViewById(R.id.item_option_view);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.news_item_more_layout);
            // The more listener is read when the holder is built, so holders created before
            // setMoreClickListener is called never get it.
            if (moreClickListener != null) {
                moreLayout.setOnClickListener(moreClickListener);
            }
        }
    }

    private class ViewHolder3 extends RecyclerView.ViewHolder {

        LinearLayout imageContainer;
        TextView titleText, dateText, topTag;
        TextView actionView;
        LinearLayout moreLayout;

        public ViewHolder3(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.news_item_title);
            imageContainer = (LinearLayout) itemView.findViewById(R.id.news_item_image_container);
            dateText = (TextView) itemView.findViewById(R.id.news_item_date);
            topTag = (TextView) itemView.findViewById(R.id.news_item_top);
            actionView = (TextView) itemView.findViewById(R.id.item_option_view);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.news_item_more_layout);
            // As in ViewHolder2, the more listener must be set before this holder is created.
            if (moreClickListener != null) {
                moreLayout.setOnClickListener(moreClickListener);
            }
        }
    }
}
