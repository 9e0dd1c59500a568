/*
 * Shows forum topics in a RecyclerView using the forum_new_topic_item layout. Each row has a
 * picture, a name, a join and image count line, and a badge on the first three positions. A single
 * container height is computed in the constructor from the screen width and written into every
 * holder's container. Binding stores the row index in the container's tag with the adapter as
 * click listener. onClick turns that index back into its ForumTopicBean and reports both to
 * ItemClickListener.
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

public class ForumTopicNewListAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {
    private List<ForumTopicBean> topics;
    private BitmapManager bitmapManager;

    private int imageHeight;

    private Context context;
    public ForumTopicNewListAdapter(Context context,List<ForumTopicBean> list) {
        bitmapManager = BitmapManager.getInstance();
        topics = list;
        this.context = context;
        int screenWidth = BaseApplication.getInstance().screenWidth;
        // Screen width less 20dp, scaled by 340/640. For example, 720 px wide with 20dp as 40 px:
        // (720 - 40) * 340 / 640 = 361 px after integer division.
        imageHeight = (screenWidth - DensityUtils.dip2px(context, 20.0F)) * 340 / 640;
        // A further 10dp, here 20 px, is added on top of the picture height, giving 381 px.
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
        // A null list gives zero rows rather than an exception.
        return topics == null ? 0 : topics.size();
    }

    public TopicViewHolder createTopicHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.forum_new_topic_item, parent, false);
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
        // Join count fills the first placeholder of topic_item_info_text and image count the
        // second.
        String countText = context.getString(R.string.topic_item_info_text,item1,item2);
        holder.countView.setText(countText);

        // Holds the position from the last bind. onClick uses it as is, so the list should be
        // rebound after insertions or removals.
        holder.container.setTag(index);
        holder.container.setOnClickListener(this);

        bitmapManager.displayImage(holder.pictureView, topic.picture);
        // The rank badge follows list position only: index 0, 1 and 2 show the first, second and
        // third icon. Any later index hides the badge, which also resets a recycled holder that
        // once showed one.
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
     * Inner class because its constructor reads imageHeight from the enclosing adapter.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        ImageView badgeView;
        TextView countView;
        TextView nameView;
        LinearLayout container;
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
        // Only containers set up in bindTopic get this listener here, so the tag is the Integer
        // stored there.
        int position = (Integer) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, getTopic(position));
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, ForumTopicBean topicBean);
    }
}
