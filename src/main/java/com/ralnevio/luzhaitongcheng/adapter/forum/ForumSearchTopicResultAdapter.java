/*
 * Lists topic search results in a RecyclerView, one ForumTopicBaseBean per row. onCreateViewHolder
 * and onBindViewHolder delegate to createTopicResultHolder and bindTopicResult. Binding fills
 * title, stats and picture and tags the row with its bean. Taps on any row reach this adapter's
 * onClick, which forwards that bean to the listener from setItemClickListener.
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
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseBean;

import java.util.List;

public class ForumSearchTopicResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final BitmapManager bitmapManager = BitmapManager.getInstance();
    private List<ForumTopicBaseBean> topics;
    private Context context;
    private ItemClickListener itemClickListener;

    public ForumSearchTopicResultAdapter(Context context, List<ForumTopicBaseBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    public interface ItemClickListener {
        public void onItemClick(ForumTopicBaseBean topicBean);
    }

    public TopicResultHolder createTopicResultHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the grouped topic search list, so both adapters look up the
        // same view ids.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_search_topic_item, parent, false);
        return new TopicResultHolder(v);
    }

    public class TopicResultHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView statsView;
        private ImageView iconView;
        private ImageView pictureView;
        private LinearLayout itemLayout;

        public TopicResultHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.post_subject);
            statsView = (TextView) itemView.findViewById(R.id.topic_stats);
            iconView = (ImageView) itemView.findViewById(R.id.post_type_tag);
            pictureView = (ImageView) itemView.findViewById(R.id.post_thumbnail);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.post_layout);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void bindTopicResult(TopicResultHolder holder, int position) {
        ForumTopicBaseBean topicBaseBean = topics.get(position);
        holder.titleView.setText(topicBaseBean.title);
        // A bean with id 0 is shown as a placeholder row: its picture field is displayed as the
        // stats text and the no_topic drawable replaces the loaded image. Any other id shows join
        // and image counts and loads picture through the bitmap manager.
        if (topicBaseBean.id == 0) {
            holder.statsView.setText(topicBaseBean.picture);
            holder.pictureView.setImageResource(R.drawable.no_topic);
        } else {
            holder.statsView.setText(context.getString(R.string.topic_stats, topicBaseBean.joinCount + "", topicBaseBean.imgCount + ""));
            bitmapManager.displayImage(holder.pictureView, topicBaseBean.picture);
        }
        // Placeholder rows are tagged and clickable like any other, so the listener also receives
        // beans with id 0.
        holder.itemLayout.setTag(topicBaseBean);
        holder.itemLayout.setOnClickListener(this);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicResultHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopicResult((TopicResultHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty result.
        return topics == null ? 0 :topics.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is ignored.
        ForumTopicBaseBean topicBaseBean = (ForumTopicBaseBean) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(topicBaseBean);
        }
    }
}
