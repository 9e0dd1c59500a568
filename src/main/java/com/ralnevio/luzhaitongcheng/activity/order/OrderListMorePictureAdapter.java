/*
 * Feeds a RecyclerView one image per string in an array. setPictures stores the array and
 * refreshes the list, onCreateViewHolder inflates the item layout, and onBindViewHolder loads the
 * string at that position through BitmapManager. One click listener, if set, is shared by every
 * bound item.
 */
package com.ralnevio.luzhaitongcheng.activity.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;

public class OrderListMorePictureAdapter extends RecyclerView.Adapter {

    private Context context;
    private String[] pictures;
    /**
     * The same listener instance goes to all items, so it cannot tell positions apart by itself;
     * it has to be set before items are bound to reach them.
     */
    public View.OnClickListener itemClickListener;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public OrderListMorePictureAdapter(Context context) {
        this.context = context;
    }

    public class PictureHolder extends RecyclerView.ViewHolder {

        ImageView pictureView;

        public PictureHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView)itemView.findViewById(R.id.item_order_detail_pic);
        }
    }

    public PictureHolder createPictureHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.order_detail_pic_item, parent, false);
        return new PictureHolder(itemView);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

    /**
     * The string at the position is handed to BitmapManager as is; the position must be below the
     * array length, which getItemCount guarantees.
     */
    public void bindPicture(PictureHolder pictureHolder, int position) {
        bitmapManager.displayImage(pictureHolder.pictureView, pictures[position]);
        if (itemClickListener!=null)
            pictureHolder.itemView.setOnClickListener(itemClickListener);//给每一个view设置监听事件
    }

    public void setPictures(String[] pictures) {
        // The array is stored by reference and the whole list is rebound; passing null empties the
        // list.
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero items, so nothing is bound before setPictures supplies data.
        return (pictures==null) ? 0 : pictures.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPicture((PictureHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPictureHolder(parent, viewType);
    }

}
