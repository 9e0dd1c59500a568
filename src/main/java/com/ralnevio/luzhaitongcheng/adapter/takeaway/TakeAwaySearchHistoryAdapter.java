/*
 * Feeds a ListView with one keyword row per TakeAwayHotSerachBean. Rows are inflated once and
 * reused, and the text view is looked up through ViewHolder.findViewCached. The list is fixed at
 * construction and has no setter.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 外卖搜索历史: 每行一个关键词
 */
public class TakeAwaySearchHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<TakeAwayHotSerachBean> histories;

    public TakeAwaySearchHistoryAdapter(Context context, List<TakeAwayHotSerachBean> histories) {
        this.context = context;
        this.histories = histories;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView, which index the list directly,
        // are not asked for any position.
        return histories == null ? 0 : histories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole bean rather than its keyword, so click handlers can read more than the
        // displayed text.
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.clear_history_item_layout, parent, false);
        }
        TextView keywordView = ViewHolder.findViewCached(convertView, R.id.text_content);
        // Only the keyword field is shown; a null keyword leaves the row blank.
        keywordView.setText(histories.get(position).keyword);
        return convertView;
    }
}
