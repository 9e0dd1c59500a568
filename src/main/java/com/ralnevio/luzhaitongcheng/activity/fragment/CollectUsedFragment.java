/*
 * Lists collected second-hand items under collect type 7 with UsedListAdapter. Tapping a row opens
 * UsedDetailActivity with the item id. The item listener passes the tagged bean to the base
 * class's delete dialog.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedDetailActivity;
import com.ralnevio.luzhaitongcheng.adapter.UsedListAdapter;
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;

import java.util.List;

/**
 * 收藏的二手. Collect type 7. In edit mode each row shows a delete mark.
 */
public class CollectUsedFragment extends CollectListFragment<UsedListItemBean> {

    private UsedListAdapter usedAdapter;

    public CollectUsedFragment() {
        // Type 7 is sent with both the list request and the delete request.
        super(7);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(final List<UsedListItemBean> usedList) {
        usedAdapter = new UsedListAdapter(mContext, usedList);
        usedAdapter.setHolderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's tag is the row's position in the shared list, which the adapter
                // also draws from.
                UsedListItemBean bean = usedList.get((Integer) v.getTag());
                Intent intent = new Intent(mContext, UsedDetailActivity.class);
                intent.putExtra("intent.detailId", bean.getId());
                startActivity(intent);
            }
        });
        usedAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog((UsedListItemBean) v.getTag());
            }
        });
        return usedAdapter;
    }

    @Override
    protected void setEditMode(boolean isOpen) {
        // Only switches the adapter's editable flag.
        usedAdapter.setEditable(isOpen);
    }

    @Override
    protected String getItemId(UsedListItemBean bean) {
        // The same id used for the detail extra is sent as the item id of the delete request.
        return bean.getId();
    }
}
