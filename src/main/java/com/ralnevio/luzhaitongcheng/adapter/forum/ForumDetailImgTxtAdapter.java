/*
 * Binds forum post items, each pairing an optional image with optional text, into RecyclerView
 * rows. onCreateViewHolder inflates a row whose holder caches one image view and one text view,
 * and onBindViewHolder hands it to bindViewHolder, which shows or hides each part depending on the
 * item. Images fill the screen width minus a margin, and their height keeps the source aspect
 * ratio. Tapping an image passes the sub item stored in that view's tag, through one shared
 * listener, to the CallBack registered with setCallBack.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailImgTxtItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailimgSubItem;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;

import java.util.List;

/**
 * <p>文章内容图片文字列表适配器</p>
 *
 */
public class ForumDetailImgTxtAdapter extends RecyclerView.Adapter {

    private Context context;
    private int imageWidth;
    private CallBack callBack;
    private int textColor;
    /**
     * May be null, in which case getItemCount reports 0 and no binding happens.
     */
    private List<ForumDetailImgTxtItem> items;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * One instance serves every row because it reads the tapped image's data from the view tag,
     * not from a position.
     */
    private OnImgClickListen imageClickListener;

    public ForumDetailImgTxtAdapter(Context context, List<ForumDetailImgTxtItem> items){
        this.context = context;
        this.items = items;
        // Screen width minus 20dp converted to pixels; on a 1080px screen at density 3 this gives
        // 1080 - 60 = 1020.
        imageWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 20.0F);
        imageClickListener = new OnImgClickListen();
        // Default text color, applied again on every bind so recycled rows lose any per-item
        // color.
        textColor = Color.parseColor("#616161");
    }

    public ForumDetailImgTxtViewHolder createImgTxtViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_forum_detail_img_txt_item_layout, parent, false);
        return new ForumDetailImgTxtViewHolder(view);
    }

    /**
     * Returns null only when items is null; an out-of-range position still throws from List.get.
     */
    public ForumDetailImgTxtItem getItem(int position){
        return items == null ? null : items.get(position);
    }

    public List<ForumDetailImgTxtItem> getItems() {
        return items;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void bindViewHolder(ForumDetailImgTxtViewHolder holder, int position){
        ForumDetailImgTxtItem item = getItem(position);
        ForumDetailimgSubItem imgItem = item.getImgItem();
        // The image shows only when a sub item exists and its P path is non-empty; otherwise the
        // view is collapsed.
        if(imgItem == null || StringUtils.isNullOrEmpty(imgItem.getP())){
            holder.imageView.setVisibility(View.GONE);
            // Clearing the listener stops a recycled, hidden image from still firing with a
            // previous item's tag.
            holder.imageView.setOnClickListener(null);
        }else {
            holder.imageView.setOnClickListener(imageClickListener);
            // The listener recovers the sub item from this keyed tag.
            holder.imageView.setTag(R.id.image_view_key,imgItem);
            holder.imageView.setVisibility(View.VISIBLE);
            // Falls back to a square image when either source dimension is missing or zero.
            int imageHeight = imageWidth;
            if(imgItem.getH() > 0 && imgItem.getW() > 0){
                // Height = H * width / W in float, truncated; a 600x400 source (W=600, H=400) at
                // width 1020 gives 680.
                float scale = imgItem.getH() * (float)imageWidth / imgItem.getW();
                imageHeight = (int)scale;
            }
            holder.imageView.setIsgif(FileType.isGif(imgItem.getP()));
            // Fixed layout params let the view take its final size before the bitmap loads.
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
            bitmapManager.displayImage(holder.imageView, imgItem.getP());
        }

        // Reset first, because a recycled row may still carry the previous item's custom color.
        holder.textView.setTextColor(textColor);
        if(!StringUtils.isNullOrEmpty(item.getContent())){
            if(!StringUtils.isNullOrEmpty(item.getColor())){
                // The item color is stored without '#'; Color.parseColor throws
                // IllegalArgumentException if the result is not a valid color.
                holder.textView.setTextColor(Color.parseColor("#"+item.getColor()));
            }
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(ForumUtils.parseContent(item.getContent()));
            // Needed for any clickable spans in the parsed text to react to taps.
            holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        }else {
            holder.textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ForumDetailImgTxtViewHolder.
        bindViewHolder((ForumDetailImgTxtViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImgTxtViewHolder(parent, viewType);
    }

    public class OnImgClickListen implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Reads the sub item set in bindViewHolder; the tap is ignored when no CallBack is
            // registered.
            ForumDetailimgSubItem item = (ForumDetailimgSubItem)v.getTag(R.id.image_view_key);
            if(callBack != null){
                callBack.onImageClick(item);
            }
        }
    }

    /**
     * Receives the image sub item of a tapped row.
     */
    public interface CallBack{

        void onImageClick(ForumDetailimgSubItem item);
    }

    /**
     * Caches the row's image and text views so they are looked up once per inflated row.
     */
    public class ForumDetailImgTxtViewHolder extends RecyclerView.ViewHolder{

        public LoadingImgView imageView;
        public TextView textView;

        public ForumDetailImgTxtViewHolder(View itemView){
            super(itemView);
            imageView = (LoadingImgView)itemView.findViewById(R.id.forum_detail_img);
            textView = (TextView)itemView.findViewById(R.id.forum_detail_txt);
        }

    }
}
