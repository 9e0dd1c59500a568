/*
 * Shows recommended products in a RecyclerView. Each row loads the entity's picture through the
 * shared BitmapManager and shows its name, and a tap passes the entity to
 * MappingUtils.navigateByRecommendProd. Image width and height are fixed for all rows at
 * construction and applied once per holder.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.find.RecommendProdEntity;

import java.util.List;

/**
 * 发现-推荐: 推荐图片列表, 图片按给定宽高显示, 点击按推荐的跳转信息打开
 */
public class FindRecommendAdapter extends RecyclerView.Adapter<FindRecommendAdapter.RecommendHolder> {

    private Context context;
    private List<RecommendProdEntity> items;
    private int imageWidth;
    private int imageHeight;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public FindRecommendAdapter(Context context, List<RecommendProdEntity> items, int imageWidth, int imageHeight) {
        this.context = context;
        this.items = items;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_recommend, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, int position) {
        final RecommendProdEntity entity = items.get(position);
        bitmapManager.displayImage(holder.image, entity.pic);
        holder.title.setText(entity.name);
        // A new listener is created on each bind and captures this position's entity, so a
        // recycled holder opens the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MappingUtils.navigateByRecommendProd(context, entity);
            }
        });
    }

    /**
     * The holder is an inner (non-static) class so that its constructor can read the outer
     * imageWidth and imageHeight.
     */
    public class RecommendHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public RecommendHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.recommend_item_image);
            title = (TextView) itemView.findViewById(R.id.recommend_item_title_tv);
            // The size is set once, when the holder is built, and binding never changes it. Every
            // row therefore uses the sizes passed to the adapter's constructor.
            image.getLayoutParams().width = imageWidth;
            image.getLayoutParams().height = imageHeight;
        }
    }
}
