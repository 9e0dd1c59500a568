/*
 * Shows news search results in a RecyclerView, giving each NewsBean either a single-thumbnail text
 * row or a three-thumbnail row depending on its image fields. getItemViewType decides from the
 * images alone, with no special first row. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it and loads pictures through the shared BitmapManager. Each bind stores
 * the row position as the clickable view's tag, and one shared click listener reads it to open
 * NewsdetailsActivity for that bean. Sizes are worked out once from the screen width in the
 * constructor.
 */
package com.ralnevio.luzhaitongcheng.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.NewsdetailsActivity;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.NewsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 根据不同类型的数据做出不同的显示
 */
public class NewsSearchListAdapter extends RecyclerView.Adapter {
    /**
     * The list reference is kept, not copied, so after the owner changes it the adapter must be
     * notified for getItemCount and the tagged positions to stay in step.
     */
    private List<NewsBean> newsList;

    private Context context;

    /**
     * getItemViewType here returns only viewTypeText, viewTypeImages or 0, and onCreateViewHolder
     * builds a holder only for the three codes below.
     */
    private final int viewTypeTop = 1;
    private final int viewTypeText = 2;
    private final int viewTypeImages = 3;

    /**
     * Hold the holder of each kind most recently bound; they are only assigned and read inside
     * onBindViewHolder, as a cast of its holder argument.
     */
    private ViewHolder1 holder1 = null;
    private ViewHolder2 holder2 = null;
    private ViewHolder3 holder3 = null;

    /**
     * Cover size computed in the constructor and applied by each ViewHolder1 to its cover
     * container.
     */
    private BitmapParam bitmapParam = null;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    /**
     * Screen width minus 20dp; each thumbnail in a three-image row is a third of this wide.
     */
    private int imageWidth;

    public NewsSearchListAdapter(Context context, List<NewsBean> newsList) {
        this.context = context;
        this.newsList = newsList;

        // Example: on a 720px-wide screen where 10dp converts to 20px and 20dp to 40px, imageWidth
        // is 680 and the cover is 700 wide by (int)(700 / 2.3) = 304 tall.
        int width = DensityUtils.getDisplayMetrics(context).widthPixels;
        imageWidth = width - DensityUtils.dip2px(context, 20f);

        width = width - DensityUtils.dip2px(context, 10f);
        bitmapParam = new BitmapParam(width, (int)(width / 2.3));
        //  width / 2.3 是 获取 BitmapParam 的高
    }

    //  三张图片中任一为空时返回 true
    public boolean isMissingAnImage(NewsBean bean) {
        // A true result makes getItemViewType choose the single-thumbnail layout, so only results
        // with all three images get the three-thumbnail layout.
        boolean res = false;
        if (StringUtils.isNullOrEmpty(bean.getImage()) ||
                StringUtils.isNullOrEmpty(bean.getImage2()) ||
                StringUtils.isNullOrEmpty(bean.getImage3())) {
            res = true;
        }
        return res;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is no position check, so the first result is classified by its images like every
        // other item.
        NewsBean bean = newsList.get(position);
        if (isMissingAnImage(bean)) {
            return viewTypeText;
        } else if ((!StringUtils.isNullOrEmpty(bean.getImage()) &&
                !StringUtils.isNullOrEmpty(bean.getImage2())) ||
                (!StringUtils.isNullOrEmpty(bean.getImage()) &&
                        !StringUtils.isNullOrEmpty(bean.getImage3()))) {
            // Reaching this return means none of the three images is empty.
            return viewTypeImages;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed with the same rules that chose the holder, so the cast in each
        // case matches the holder's class.
        int viewType = getItemViewType(position);
        NewsBean bean = newsList.get(position);
        switch (viewType) {
            case viewTypeTop:
                holder1 = (ViewHolder1) holder;

                //  给控件设置数据
                holder1.title.setText(bean.getTitle());
                holder1.cover.setImageResource(R.drawable.default_image_bg);
                bitmapManager.displayImage(holder1.cover, bean.getImage());

                //  给点击区域设置 Tag
                holder1.clickArea.setTag(position);
                break;
            case viewTypeText:
                holder2 = (ViewHolder2) holder;

                //  给控件设置数据
                holder2.title.setText(bean.getTitle());
                holder2.date.setText(bean.getDate());

                // Both branches are needed because holders are recycled; without the GONE branch a
                // reused row would keep an earlier item's 荐 tag.
                if (bean.getIsTop() == 1) {    //  如果当前 item 是置顶标签
                    holder2.topTag.setVisibility(View.VISIBLE);
                    holder2.topTag.setText("荐");
                } else {
                    holder2.topTag.setVisibility(View.GONE);
                }

                //  显示图标
                holder2.image.setImageResource(R.drawable.default_image_bg);
                // The placeholder set just above keeps a recycled row from showing the previous
                // result's picture until displayImage sets this one; only getImage is shown in
                // this layout.
                bitmapManager.displayImage(holder2.image, bean.getImage());

                //  给点击区域设置 Tag
                holder2.itemLayout.setTag(position);
                break;
            case viewTypeImages:
                holder3 = (ViewHolder3) holder;

                //  给控件设置数据
                holder3.title.setText(bean.getTitle());
                holder3.date.setText(bean.getDate());

                if (bean.getIsTop() == 1) {   //  如果当前 item 是置顶标签
                    holder3.topTag.setVisibility(View.VISIBLE);
                    holder3.topTag.setText("荐");
                } else {
                    holder3.topTag.setVisibility(View.GONE);
                }

                //  动态控制 imageContainer 中图片的显示个数
                holder3.imageContainer.removeAllViews();

                // Clearing first stops thumbnails from earlier binds piling up in a recycled
                // container. Example with imageWidth 680 and 5dp as 10px: each thumbnail is 680 /
                // 3 = 226 wide and 226 * 3 / 5 = 135 tall; the outer two get 10px margins on both
                // sides, giving four 10px gaps, about the 20dp removed for imageWidth.
                int space = DensityUtils.dip2px(context, 5f);

                if (!StringUtils.isNullOrEmpty(bean.getImage())) {
                    ImageView image = new ImageView(context);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(imageWidth / 3, imageWidth / 3 * 3 / 5);
                    params.leftMargin = space;
                    params.rightMargin = space;
                    image.setLayoutParams(params);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bitmapManager.displayImage(image, bean.getImage());
                    holder3.imageContainer.addView(image);
                }

                // This middle thumbnail has no margins; its neighbours' side margins form the gaps
                // around it.
                if (!StringUtils.isNullOrEmpty(bean.getImage2())) {
                    ImageView image = new ImageView(context);
                    image.setLayoutParams(new LinearLayout.LayoutParams(imageWidth / 3, imageWidth / 3 * 3 / 5));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bitmapManager.displayImage(image, bean.getImage2());
                    holder3.imageContainer.addView(image);
                }

                if (!StringUtils.isNullOrEmpty(bean.getImage3())) {
                    ImageView  image = new ImageView(context);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(imageWidth / 3, imageWidth / 3 * 3 / 5);
                    params.leftMargin = space;
                    params.rightMargin = space;
                    image.setLayoutParams(params);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bitmapManager.displayImage(image, bean.getImage3());
                    holder3.imageContainer.addView(image);
                }

                //  给点击区域设置 Tag
                holder3.itemLayout.setTag(position);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each code has its own layout; 0 or any other value returns null.
        if (viewType == viewTypeTop) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_news_top, parent, false);
            return new ViewHolder1(view);
        } else if (viewType == viewTypeText) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_news_item, parent, false);
            return new ViewHolder2(view);
        } else if (viewType == viewTypeImages) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_news_item2, parent, false);
            return new ViewHolder3(view);
        }
        return null;
    }

    /**
     * Holder for the cover layout; as an inner class it reads bitmapParam and itemClickListener
     * from the adapter, both set before any holder exists.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        RelativeLayout coverContainer;
        ImageView cover;
        TextView title;
        LinearLayout clickArea;

        public ViewHolder1(View itemView) {
            super(itemView);

            coverContainer = (RelativeLayout) itemView.findViewById(R.id.news_top_cover_layout);
            cover = (ImageView) itemView.findViewById(R.id.top_image);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
            clickArea = (LinearLayout) itemView.findViewById(R.id.news_item_layout);

            //  开始设置控件的尺寸,整个顶部作为点击区域,跳转新闻详情界面
            coverContainer.getLayoutParams().height = bitmapParam.getHeight(); // 设置 RelativeLayout 高度
            // The cover size is fixed by the constructor, so setting it once per holder covers
            // every bind.
            coverContainer.getLayoutParams().width = bitmapParam.getWidth(); // 设置 RelativeLayout 宽度

            clickArea.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Holder for single-thumbnail rows; the listener is attached once here and finds the item
     * through the tag set on each bind.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView title;
        TextView topTag;
        TextView date;
        ImageView image;

        public ViewHolder2(View itemView) {
            super(itemView);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.news_item_layout);
            image  = (ImageView) itemView.findViewById(R.id.news_item_image);
            date = (TextView) itemView.findViewById(R.id.news_item_time);
            topTag = (TextView) itemView.findViewById(R.id.news_item_top_tag);
            title = (TextView) itemView.findViewById(R.id.news_item_title);

            itemLayout.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Holder for three-thumbnail rows; the thumbnails themselves are created in onBindViewHolder
     * inside imageContainer.
     */
    public class ViewHolder3 extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        TextView title;
        LinearLayout imageContainer;
        TextView date;
        TextView topTag;

        public ViewHolder3(View itemView) {
            super(itemView);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.news_item_layout);
            title = (TextView) itemView.findViewById(R.id.news_item_title2);
            imageContainer = (LinearLayout) itemView.findViewById(R.id.news_item_image_container2);
            date = (TextView) itemView.findViewById(R.id.news_item_time2);
            topTag = (TextView) itemView.findViewById(R.id.news_item_top_tag2);

            itemLayout.setOnClickListener(itemClickListener);
        }
    }

    /**
     * ItemView  点击事件监听
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the position stored by the latest bind of this row and indexes newsList
            // directly.
            int position = (int) v.getTag();

            //  跳转到新闻详情页面
            Intent intent = new Intent(context, NewsdetailsActivity.class);
            // The id goes as a string under intent.detailId and the bean under news; the cast
            // needs NewsBean to be Serializable.
            intent.putExtra("intent.detailId", String.valueOf(newsList.get(position).getId()));
            intent.putExtra("news",(Serializable)newsList.get(position));
            context.startActivity(intent);
        }
    };
}
