/*
 * Shows topic search results grouped under category headers in a RecyclerView. Each
 * ForumSearchTopicEntity pairs a category with one topic. getHeaderId returns the category id and
 * the header holder shows that row's category name, while the row holder shows the topic's title,
 * join and image counts and picture. The sticky-header callbacks and RecyclerView's own create and
 * bind calls each delegate to a matching create or bind method here. A tap on a row passes the
 * topic bean stored in its tag to ItemClickListener.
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
import com.ralnevio.luzhaitongcheng.data.forum.ForumSearchTopicEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseBean;
import com.ralnevio.luzhaitongcheng.widget.recyleview.StickyHeaderAdapter;

import java.util.List;

public class ForumSearchTopicAdapter extends RecyclerView.Adapter implements View.OnClickListener, StickyHeaderAdapter{
    private final BitmapManager bitmapManager = BitmapManager.getInstance();
    private List<ForumSearchTopicEntity> entities;
    private Context context;
    private ItemClickListener itemClickListener;

    public ForumSearchTopicAdapter(Context context, List<ForumSearchTopicEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the row's category id, so rows from one category report the same id.
        return entities.get(position).getCategoryId();
    }

    public interface ItemClickListener {
        public void onItemClick(ForumTopicBaseBean topicBean);
    }


    public HeaderHolder createHeaderHolder(ViewGroup parent) {
        // Inflated against the parent but not attached, so the parent's layout params apply while
        // the list decides where the header goes.
        View header = LayoutInflater.from(parent.getContext()) .inflate(R.layout.forum_search_topic_header, parent, false);
        return new HeaderHolder(header);
    }

    public SearchTopicHolder createSearchTopicHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_search_topic_item, parent, false);
        return new SearchTopicHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderHolder)holder,position);
    }

    /**
     * The header text is the category name of the row at position; the title is made visible on
     * every bind.
     */
    public void bindHeader(HeaderHolder holder, int position) {
        ForumSearchTopicEntity searchTopicEntity = entities.get(position);
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(searchTopicEntity.getCategoryName());
        }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        View headerView;
        TextView titleView;
        public HeaderHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.relativelayout_header);
            titleView = (TextView) itemView.findViewById(R.id.category_name);
        }
    }

    public void bindSearchTopic(SearchTopicHolder holder, int position) {
        ForumSearchTopicEntity searchTopicEntity = entities.get(position);
        ForumTopicBaseBean topicBaseBean = searchTopicEntity.getTopicBean();
            holder.titleView.setText(topicBaseBean.title);
            // The topic_stats string gets joinCount and imgCount as its two string arguments.
            holder.statsView.setText(context.getString(R.string.topic_stats, topicBaseBean.joinCount + "", topicBaseBean.imgCount + ""));
            bitmapManager.displayImage(holder.pictureView, topicBaseBean.picture);
            // The tag holds the topic bean read back in onClick; this adapter is the one click
            // listener shared by every row.
            holder.itemLayout.setTag(topicBaseBean);
            holder.itemLayout.setOnClickListener(this);
        }

    public class SearchTopicHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView statsView;
        private ImageView iconView;
        private ImageView pictureView;
        private LinearLayout itemLayout;

        public SearchTopicHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.post_subject);
            statsView = (TextView) itemView.findViewById(R.id.topic_stats);
            iconView = (ImageView) itemView.findViewById(R.id.post_type_tag);
            pictureView = (ImageView) itemView.findViewById(R.id.post_thumbnail);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.post_layout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSearchTopicHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSearchTopic((SearchTopicHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Reads entities.size() directly, so the list passed to the constructor must not be null.
        return entities.size();
    }

    @Override
    public void onClick(View v) {
        // Casts back the bean tagged in bindSearchTopic; taps are dropped when no
        // ItemClickListener is held.
        ForumTopicBaseBean topicBaseBean = (ForumTopicBaseBean) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(topicBaseBean);
        }
    }
}
