/*
 * Lists collected houses under collect type 6 through HouseListAdapter. Tapping a row opens
 * HouseDetailActivity with the house id. The adapter's item listener passes the tagged bean to the
 * base class's delete dialog.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.luzhaitongcheng.activity.house.HouseDetailActivity;
import com.ralnevio.luzhaitongcheng.adapter.HouseListAdapter;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;

import java.util.List;

/**
 * 收藏的房产. Collect type 6. In edit mode each row shows a delete mark.
 */
public class CollectHouseFragment extends CollectListFragment<HouseListItemBean> {

    private HouseListAdapter houseAdapter;

    public CollectHouseFragment() {
        // Type 6 goes with both the list request and the delete request.
        super(6);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(final List<HouseListItemBean> houseList) {
        houseAdapter = new HouseListAdapter(mContext, houseList);
        houseAdapter.setLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tag is its position in the shared list. That row's id becomes the
                // "intent.detailId" extra.
                HouseListItemBean bean = houseList.get((Integer) v.getTag());
                Intent intent = new Intent(mContext, HouseDetailActivity.class);
                intent.putExtra("intent.detailId", bean.getId());
                startActivity(intent);
            }
        });
        houseAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog((HouseListItemBean) v.getTag());
            }
        });
        return houseAdapter;
    }

    @Override
    protected void setEditMode(boolean isOpen) {
        // Edit mode is expressed through the adapter's select display.
        houseAdapter.setShowSelect(isOpen);
    }

    @Override
    protected String getItemId(HouseListItemBean bean) {
        // The same id is used for the detail extra and for the delete request.
        return bean.getId();
    }
}
