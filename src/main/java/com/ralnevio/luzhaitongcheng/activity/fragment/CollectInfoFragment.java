/*
 * Lists collected news items under collect type 3 with NewsInfoAdapter. The adapter's more
 * listener opens NewsdetailsActivity with the item's id. Its item listener hands the tagged bean
 * to the base class's delete dialog.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.luzhaitongcheng.activity.NewsdetailsActivity;
import com.ralnevio.luzhaitongcheng.adapter.news.NewsInfoAdapter;
import com.ralnevio.luzhaitongcheng.data.NewsBean;

import java.util.List;

/**
 * 收藏的资讯. Collect type 3. In edit mode each row shows a delete action.
 */
public class CollectInfoFragment extends CollectListFragment<NewsBean> {

    private NewsInfoAdapter newsAdapter;

    public CollectInfoFragment() {
        // Type 3 is used by both the list request and the delete request.
        super(3);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(final List<NewsBean> newsList) {
        newsAdapter = new NewsInfoAdapter(mContext, newsList);
        newsAdapter.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this adapter the more listener carries the position tag and opens the detail
                // screen.
                NewsBean bean = newsList.get((Integer) v.getTag());
                Intent intent = new Intent(mContext, NewsdetailsActivity.class);
                intent.putExtra("intent.detailId", bean.getId());
                startActivity(intent);
            }
        });
        newsAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog((NewsBean) v.getTag());
            }
        });
        return newsAdapter;
    }

    @Override
    protected void setEditMode(boolean isOpen) {
        // Edit mode is expressed through the adapter's action display.
        newsAdapter.setShowActions(isOpen);
    }

    @Override
    protected String getItemId(NewsBean bean) {
        // The news id serves as the item id of the cancel-collection request.
        return bean.getId();
    }
}
