/*
 * Feeds a ListView with search keywords held in a plain String array, one row per keyword. Each
 * row is inflated once, and its text view is looked up through ViewHolder.findViewCached on the
 * reused row. setSearchHistory can swap the array at any time and triggers a redraw.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

/**
 * 招聘搜索历史: 每行一个关键词
 */
public class RecruitSearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private String[] searchHistory;

    public RecruitSearchHistoryAdapter(Context context, String[] searchHistory) {
        this.context = context;
        this.searchHistory = searchHistory;
    }

    /**
     * 更换历史并刷新; null 时列表为空
     */
    public void setSearchHistory(String[] searchHistory) {
        this.searchHistory = searchHistory;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list asks for no position and the direct array
        // indexing in getItem and getView is not reached.
        return searchHistory == null ? 0 : searchHistory.length;
    }

    @Override
    public Object getItem(int position) {
        return searchHistory[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without attaching it to parent, since the list adds it itself. A
            // recycled row skips this step and only gets its text replaced below.
            convertView = LayoutInflater.from(context).inflate(R.layout.clear_history_item_layout, parent, false);
        }
        TextView keywordView = ViewHolder.findViewCached(convertView, R.id.text_content);
        keywordView.setText(searchHistory[position]);
        return convertView;
    }
}
