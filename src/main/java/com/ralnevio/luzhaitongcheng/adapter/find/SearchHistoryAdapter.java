/*
 * Lists search history keywords in a ListView with one text row per SearchHistoryEntity, reusing
 * row views through a holder stored in each view's tag.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.find.SearchHistoryEntity;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<SearchHistoryEntity> histories;

    public SearchHistoryAdapter(Context context, List<SearchHistoryEntity> histories) {
        this.context = context;
        this.histories = histories;
    }

    @Override
    public int getCount() {
        // Reads the list directly, so changes to it appear once the adapter is notified.
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the entity at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows get start-aligned gravity and 10 dp padding once; recycled rows keep those
        // settings and only have their keyword replaced.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.clear_history_item_layout, parent, false);
            holder.keywordView = (TextView) convertView.findViewById(R.id.text_content);
            holder.keywordView.setGravity(Gravity.START);
            int padding = DensityUtils.dip2px(context, 10);
            holder.keywordView.setPadding(padding, padding, padding, padding);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchHistoryEntity entity = histories.get(position);
        holder.keywordView.setText(entity.getKeyword());
        return convertView;
    }

    private static class ViewHolder {
        TextView keywordView;
    }
}
