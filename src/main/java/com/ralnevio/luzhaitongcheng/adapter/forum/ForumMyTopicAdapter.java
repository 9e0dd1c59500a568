/*
 * Shows topics as RecyclerView rows with a cover image, a title and a summary of join and image
 * counts. The adapter itself is the click listener for every row. bindTopicHolder stores the row's
 * ForumTopicBaseBean in view tag R.id.tag_first, and onClick reads it back and passes it to the
 * CallBack set through setCallBack. A click therefore reports the bean last bound to that view,
 * not a position.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseBean;

import java.util.List;

public class ForumMyTopicAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private BitmapManager bitmapManager = BitmapManager.getInstance();


    private Context context;
    private List<ForumTopicBaseBean> topics;
    private CallBack callBack;


    public ForumMyTopicAdapter(Context context, List<ForumTopicBaseBean> topics) {
        this.context = context;
        this.topics = topics;
    }


    /**
     * Receives the topic bean of the tapped row.
     */
    public interface CallBack {
        void onTopicClicked(ForumTopicBaseBean topicBaseBean);
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopicHolder((TopicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicHolder(parent,viewType);
    }

    public TopicViewHolder createTopicHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_my_topic_item, parent, false);
        TopicViewHolder viewHolder = new TopicViewHolder(v);
        return viewHolder;
    }

    public ForumTopicBaseBean getTopic(int position) {
        return topics.get(position);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    public void bindTopicHolder(TopicViewHolder holder, int position) {
        ForumTopicBaseBean basic = getTopic(position);
        bitmapManager.displayImage(holder.coverImage, basic.picture);
        holder.titleText.setText(basic.title);
        // The topic_summary format is filled with the join count and then the image count, both as
        // strings.
        String summary = String.format(context.getString(R.string.topic_summary), String.valueOf(basic.joinCount), String.valueOf(basic.imgCount));
        holder.countText.setText(summary);
        // The tag is written on every bind, so a recycled row's clicks report the newly bound
        // topic.
        holder.itemView.setTag(R.id.tag_first, basic);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a callback the click is ignored.
        if (callBack != null) {
            ForumTopicBaseBean topic = (ForumTopicBaseBean) v.getTag(R.id.tag_first);
            callBack.onTopicClicked(topic);
        }
    }


    public class TopicViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;
        TextView countText;
        /**
         * Holds the same view as the inherited itemView field.
         */
        View itemView;

        public TopicViewHolder(View v) {
            super(v);
            this.itemView = v;
            coverImage = (ImageView) v.findViewById(R.id.topic_cover);
            titleText = (TextView) v.findViewById(R.id.topic_title);
            countText = (TextView) v.findViewById(R.id.data_count_text);
        }

    }


}
