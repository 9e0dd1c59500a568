/*
 * Adapts forum top posts to list rows that show only the title, and forwards row taps to an
 * optional OnItemListener with the row position. Each getView call inflates a new row and does not
 * reuse convertView, so every row is wired afresh from the listener present at that moment.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;

import java.util.List;

/**
 * 论坛置顶帖getview
 */
public class HomeForumTopPostAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<ForumBBsListBean> postList;

    public HomeForumTopPostAdapter(Context context, List<ForumBBsListBean> postList) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.postList = postList;
    }

    /**
     * Rows bound before a listener is set get no click handler, because getView wires clicks only
     * when one exists.
     */
    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the tapped row's index in postList.
     */
    public interface OnItemListener{
        void onItemClick(int position);
    }

    private OnItemListener listener;

    @Override
    public int getCount() {
        return postList == null ? 0 : postList.size();
    }

    @Override
    public Object getItem(int i) {
        return postList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ForumBBsListBean bean = postList.get(i);
        convertView = inflater.inflate(R.layout.fragment_forum_top1_item, null);
        TextView postTitle = (TextView) convertView.findViewById(R.id.topic_title);
        LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_topic_item);

        if (listener != null) {
            // The position is stored as a boxed Integer tag, which onClick unboxes and passes on.
            itemLayout.setTag(i);
            itemLayout.setOnClickListener(this);
        }

        postTitle.setText(bean.title);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        int i = (int) view.getTag();
        listener.onItemClick(i);
    }
}
