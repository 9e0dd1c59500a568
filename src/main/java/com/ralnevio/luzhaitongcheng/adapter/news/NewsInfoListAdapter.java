/*
 * Shows a list of NewsBean items in a RecyclerView, using one of three row layouts per item.
 * getItemViewType picks the layout: position 0 always gets the large cover row, and each later
 * item gets a single-thumbnail text row unless all three image fields are filled.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and loads
 * pictures through the shared BitmapManager. Each bind stores the row position as the clickable
 * view's tag, which the one shared click listener reads to open NewsdetailsActivity for that bean.
 * Cover and thumbnail sizes are worked out once from the screen width in the constructor.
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
public class NewsInfoListAdapter extends RecyclerView.Adapter {
    /**
     * The list reference is kept, not copied, and is read on every call, so the owner must notify
     * the adapter after changing it for getItemCount and the click positions to stay in step.
     */
    private List<NewsBean> newsList;

    private Context context;

    /**
     * Type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; they must
     * differ from each other and from 0, which is getItemViewType's fallback and gets a null
     * holder from onCreateViewHolder.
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
     * Cover size for the top row, set in the constructor and applied by each ViewHolder1 to its
     * cover container.
     */
    private BitmapParam bitmapParam = null;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    /**
     * Screen width minus 20dp; each thumbnail in a three-image row is a third of this wide.
     */
    private int imageWidth;

    public NewsInfoListAdapter(Context context, List<NewsBean> newsList) {
        this.context = context;
        this.newsList = newsList;

        // Example: on a 1080px-wide screen where 10dp converts to 30px and 20dp to 60px,
        // imageWidth is 1020 and the cover is 1050 wide by (int)(1050 / 2.3) = 456 tall.
        int width = DensityUtils.getDisplayMetrics(context).widthPixels;
        imageWidth = width - DensityUtils.dip2px(context, 20f);

        width = width - DensityUtils.dip2px(context, 10f);
        bitmapParam = new BitmapParam(width, (int)(width / 2.3));
        //  width / 2.3 是 获取 BitmapParam 的高
    }

    //  三张图片中任一为空时返回 true
    public boolean isMissingAnImage(NewsBean bean) {
        // getItemViewType uses a true result to choose the single-thumbnail text layout, so only
        // items with all three images get the three-thumbnail layout.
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
        // The bean is fetched before the position check, so the position must be inside the list
        // even for the top row.
        NewsBean bean = newsList.get(position);
        // The first item always gets the cover layout, whatever images it has; its cover comes
        // from getImage alone.
        if (position == 0) {
            return viewTypeTop;
        } else if (isMissingAnImage(bean)) {
            return viewTypeText;
        } else if ((!StringUtils.isNullOrEmpty(bean.getImage()) &&
                !StringUtils.isNullOrEmpty(bean.getImage2())) ||
                (!StringUtils.isNullOrEmpty(bean.getImage()) &&
                !StringUtils.isNullOrEmpty(bean.getImage3()))) {
            // Reaching this test means none of the three images is empty, so every later item with
            // all three images returns this type.
            return viewTypeImages;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the bean with the same rules that chose the holder, so the
        // cast in each case matches the holder's class.
        int viewType = getItemViewType(position);
        NewsBean bean = newsList.get(position);
        switch (viewType) {
            case viewTypeTop:
                holder1 = (ViewHolder1) holder;

                //  给控件设置数据
                holder1.title.setText(bean.getTitle());
                // The placeholder goes in first so a recycled row does not keep the previous
                // item's cover until displayImage sets the new one.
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

                // Both branches set visibility because holders are reused; without the GONE branch
                // a recycled row would keep the 荐 tag of an earlier pinned item.
                if (bean.getIsTop() == 1) {    //  如果当前 item 是置顶标签
                    holder2.topTag.setVisibility(View.VISIBLE);
                    holder2.topTag.setText("荐");
                } else {
                    holder2.topTag.setVisibility(View.GONE);
                }

                //  显示图标
                holder2.image.setImageResource(R.drawable.default_image_bg);
                // Only the first image is shown in this layout; an item that has image2 and image3
                // but no image still lands here.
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

                // Clearing the container first matters because a recycled holder still holds the
                // previous item's thumbnails. Example with imageWidth 1020 and 5dp as 15px: each
                // thumbnail is 340 by 340 * 3 / 5 = 204 in integer math. The first and third get
                // 15px on both sides and the middle one none, so four 15px gaps (60px) span the
                // row, about the 20dp taken off the screen width for imageWidth.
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

                // Only this middle thumbnail has no margins, so the side margins of its neighbours
                // supply the gaps around it.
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
        // Each type code maps to its own layout; any other value, including the 0 fallback,
        // returns null.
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
     * Holder for the cover row; as an inner class it reads the adapter's bitmapParam and
     * itemClickListener, both set before onCreateViewHolder can run.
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
            // Both sizes come from the constructor and are the same for every cover row, so
            // setting them once when the holder is created is enough.
            coverContainer.getLayoutParams().width = bitmapParam.getWidth(); // 设置 RelativeLayout 宽度

            // One listener serves every row and tells rows apart only by the position tag that
            // onBindViewHolder sets.
            clickArea.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Holder for rows with one thumbnail, title, date and pin tag; its click listener is attached
     * once here and reused across binds.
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
     * Holder for the three-thumbnail row; its image views are not looked up here but created on
     * each bind inside imageContainer.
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
            // The tag is the position stored by the latest onBindViewHolder call for this row and
            // is used directly as an index into newsList.
            int position = (int) v.getTag();
            Intent intent = new Intent(context, NewsdetailsActivity.class);
            // The details screen gets the id as a string under intent.detailId and the whole bean
            // under news; the cast needs NewsBean to be Serializable.
            intent.putExtra("intent.detailId", String.valueOf(newsList.get(position).getId()));
            intent.putExtra("news",(Serializable)newsList.get(position));
            context.startActivity(intent);
        }
    };
}
