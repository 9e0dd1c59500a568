/*
 * Shows a push message's sub-items as a nested list with one layout, each row holding a title and
 * an image. onCreateViewHolder and onBindViewHolder delegate to createImgTxtViewHolder and
 * bindImgTxtViewHolder. Binding stores the row position under R.id.id_key and registers the
 * adapter as the click listener. onClick reads the position back and navigates through the item's
 * mapping.
 */
package com.ralnevio.luzhaitongcheng.adapter.im;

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
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.NotificationLifeBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailimgSubItem;

import java.util.List;

public class ChatPushItemAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Held by reference, so the owner can mutate it and then call notifyDataSetChanged.
     */
    private List<NotificationLifeBean> items;
    private Context context;
    private OnImgClickListen imgClickListener;
    private CallBack callBack;

    public ChatPushItemAdapter(Context mContext,List<NotificationLifeBean> mItems) {
        this.items = mItems;
        this.context = mContext;
        imgClickListener = new OnImgClickListen();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImgTxtViewHolder(parent, viewType);
    }


    /**
     * 图文混排适配器
     */
    public ForumDetailImgTxtViewHolder createImgTxtViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_chat_push_item, parent, false);
        return new ForumDetailImgTxtViewHolder(v);
    }

    public NotificationLifeBean getItem(int position) {
        // Returns null only when the list itself is null; an out-of-range position still throws.
        return items == null ? null : items.get(position);

    }


    /**
     * 图文混排绑定
     */
    public void bindImgTxtViewHolder(ForumDetailImgTxtViewHolder holder, int position) {
        NotificationLifeBean bean = getItem(position);

        holder.title.setText(bean.getTitle());
        BitmapManager.getInstance().displayImage(holder.image, bean.getImage());

        // The position tag lets the one shared click handler find the bean behind the tapped row.
        holder.itemView.setTag(R.id.id_key, position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImgTxtViewHolder((ForumDetailImgTxtViewHolder) holder, position);
    }

    public class OnImgClickListen implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            // Expects a ForumDetailimgSubItem under R.id.cur_info and does nothing when no
            // callback is set.
            final ForumDetailimgSubItem imgSubItem = (ForumDetailimgSubItem) v.getTag(R.id.cur_info);

            if (null != callBack) {
                callBack.onImageClick(imgSubItem);
            }
        }
    }

    /**
     * 点击图片
     */
    public interface CallBack {
        void onImageClick(ForumDetailimgSubItem imgItem);
    }

    @Override
    public void onClick(View v) {
        // Navigation happens only for a mapping whose type is non-empty and not "-1". MappingUtils
        // is called with a null second argument.
        int position = Integer.parseInt(v.getTag(R.id.id_key ).toString());
        NotificationLifeBean data = getItem(position);
        if(data.getMapping() != null && !StringUtils.isNullOrEmpty(data.getMapping().getType()) && !"-1".equals(data.getMapping().getType())){
            MappingUtils.navigateByAdvMapping(context,null,data.getMapping());
        }
    }

    public class ForumDetailImgTxtViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;

        public ForumDetailImgTxtViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(2131692306);
            title = (TextView) v.findViewById(R.id.news_item_title);
        }

    }
}
