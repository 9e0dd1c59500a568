/*
 * Lists collected yellow page shops under collect type 2 with YellowPageAdapter, which gets three
 * listeners here. A tap on a row opens YellowPageDetailActivity. The item listener starts a phone
 * request for the shop's number. The secondary listener sends the bean to the base class's delete
 * dialog.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageDetailActivity;
import com.ralnevio.luzhaitongcheng.adapter.YellowPageAdapter;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageBean;

import java.util.List;

/**
 * 收藏的黄页. Collect type 2. Rows call the shop's phone; in edit mode each row shows a delete mark.
 */
public class CollectYellowPageFragment extends CollectListFragment<YellowPageBean> {

    private YellowPageAdapter yellowAdapter;

    public CollectYellowPageFragment() {
        // Type 2 is used for both the list request and the delete request.
        super(2);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(final List<YellowPageBean> yellowList) {
        yellowAdapter = new YellowPageAdapter(mContext, yellowList);
        yellowAdapter.setHolderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tag is its position in the shared list.
                YellowPageBean bean = yellowList.get((Integer) v.getTag());
                Intent intent = new Intent(mContext, YellowPageDetailActivity.class);
                // The shop id is turned into a string with String.valueOf, the same way getItemId
                // does.
                intent.putExtra("intent.detailId", String.valueOf(bean.getShopid()));
                startActivity(intent);
            }
        });
        yellowAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item view's tag is the bean, not a position, and its telephone is passed on
                // unchanged.
                requestPhonePerssion(((YellowPageBean) v.getTag()).getTelephone());
            }
        });
        // The adapter's tag view is the delete mark here, shown only in edit mode.
        yellowAdapter.setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog((YellowPageBean) v.getTag());
            }
        });
        return yellowAdapter;
    }

    @Override
    protected void setEditMode(boolean isOpen) {
        // Edit mode reuses the adapter's distance display switch.
        yellowAdapter.setShowDistance(isOpen);
    }

    @Override
    protected String getItemId(YellowPageBean bean) {
        // For this type the shop id, not a separate item id, is what the collection is kept under.
        return String.valueOf(bean.getShopid());
    }
}
