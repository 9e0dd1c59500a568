/*
 * Lists saved talker search history entries in a ListView, showing each entry's name with a delete
 * control beside it. Rows are reused through a ViewHolder kept in the row's tag. Clicks on a
 * delete control go through this adapter's onClick to an outside View.OnClickListener, which
 * receives the clicked view and reads the row position from its tag_first tag.
 */
package com.ralnevio.luzhaitongcheng.adapter.im;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.ChatTalkerSearchHistoryEntity;

import java.util.List;

public class ChatTalkerSearchHistoryAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<ChatTalkerSearchHistoryEntity> entries;
    private View.OnClickListener listener;

    public ChatTalkerSearchHistoryAdapter(Context context, List<ChatTalkerSearchHistoryEntity> entries) {
        this.context = context;
        this.entries = entries;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // No null check here: the entries list must be non-null from construction on.
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the history entity, so callers needing the entity look
        // it up in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recruit_history, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.recruit_history_text);
            holder.deleteView = convertView.findViewById(R.id.recruit_history_delete_view);

            // Gravity and padding are set once when the row is inflated, which is enough because
            // recycled rows keep them; the 10 is in dp and DensityUtils turns it into pixels.
            holder.label.setGravity(Gravity.START);
            int padding = DensityUtils.dip2px(context, 10);
            holder.label.setPadding(padding, padding, padding, padding);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatTalkerSearchHistoryEntity entity = entries.get(position);
        // The position is stored under tag_first on every bind, so a recycled delete view always
        // carries its current row; the outer listener reads it from there.
        holder.deleteView.setTag(R.id.tag_first, position);
        holder.deleteView.setOnClickListener(this);
        holder.label.setText(entity.getName());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the delete view are forwarded, and nothing happens when no listener has
        // been set.
        if (v.getId() == R.id.recruit_history_delete_view) {
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }


    private static class ViewHolder {
        TextView label;
        View deleteView;
    }

}
