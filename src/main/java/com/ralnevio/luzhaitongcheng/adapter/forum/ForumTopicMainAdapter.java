/*
 * Lists forum topics in a RecyclerView using the forum_main_topic_item layout. Each row shows the
 * topic picture, its name, a formatted line with join and image counts, and a rank badge on the
 * first three rows. The constructor derives one row height from the screen width, and every
 * TopicViewHolder applies it to its container. bindTopic tags the container with its index and
 * makes the adapter its click listener. onClick reads the index back and passes it, with its
 * ForumTopicBean, to ItemClickListener.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBean;

import java.util.List;

public class ForumTopicMainAdapter extends RecyclerView.Adapter
        implements View.OnClickListener{
    private List<ForumTopicBean> topics;
    private BitmapManager bitmapManager;

    private int imageHeight;

    private Context context;
    public ForumTopicMainAdapter(Context context, List<ForumTopicBean> list) {
        bitmapManager = BitmapManager.getInstance();
        topics = list;

        this.context = context;
        int screenWidth = BaseApplication.getInstance().screenWidth;
        // The picture area keeps a 640:340 ratio on the screen width minus 20dp. For example, on a
        // 1080 px screen where 20dp is 60 px: (1080 - 60) * 340 / 640 = 541 px, because integer
        // division drops .875.
        imageHeight = (screenWidth - DensityUtils.dip2px(context, 20.0F)) * 340 / 640;
        // Adds 10dp below the picture. With 10dp at 30 px, the row becomes 541 + 30 = 571 px.
        imageHeight += DensityUtils.dip2px(context, 10.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopic((TopicViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    public TopicViewHolder createTopicHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.forum_main_topic_item, parent, false);
        TopicViewHolder holder = new TopicViewHolder(itemView);
        return holder;
    }

    public ForumTopicBean getTopic(int index) {
        return topics.get(index);
    }

    /**
     * 信息绑定
     */
    public void bindTopic(TopicViewHolder holder, int index) {
        ForumTopicBean topic = getTopic(index);
        holder.nameView.setText(topic.name);

        String item1 = String.valueOf(topic.joinCount);
        String item2 = String.valueOf(topic.imgCount);
        // The string resource takes the join count as its first argument and the image count as
        // its second.
        String countText = context.getString(R.string.topic_item_info_text,item1,item2);

        holder.countView.setText(countText);

        // The tag is the index at bind time. If items move without a rebind, a click reports the
        // index the row had when it was last bound.
        holder.container.setTag(index);
        holder.container.setOnClickListener(this);

        bitmapManager.displayImage(holder.pictureView, topic.picture);
        // The badge depends only on the list index: indices 0, 1 and 2 get the top-1, top-2 and
        // top-3 icons. The GONE branch also clears a badge left on a recycled holder.
        switch (index) {
            case 0:
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.badgeView.setImageResource(R.drawable.icon_forum_topic_top_1);
                break;
            case 1:
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.badgeView.setImageResource(R.drawable.icon_forum_topic_top_2);
                break;
            case 2:
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.badgeView.setImageResource(R.drawable.icon_forum_topic_top_3);
                break;
            default:
                holder.badgeView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Non-static so it can read the adapter's imageHeight, which ties each holder to the adapter
     * that created it.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {
        public ImageView pictureView;
        public ImageView badgeView;
        public TextView countView;
        public TextView nameView;
        public LinearLayout container;
        public TopicViewHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_forum_main_item_topic_image);
            badgeView = (ImageView) itemView.findViewById(R.id.iv_forum_main_item_badge);
            countView = (TextView) itemView.findViewById(R.id.tv_forum_main_item_topic_hot_text);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            container = (LinearLayout) itemView.findViewById(R.id.layout_forum_item);
            container.getLayoutParams().height = imageHeight;
        }
    }


    private ItemClickListener itemClickListener;


    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // In this class only containers bound in bindTopic register this listener, so the tag is
        // the Integer index stored there.
        int position = (Integer) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, getTopic(position));
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, ForumTopicBean topicBean);
    }
}
