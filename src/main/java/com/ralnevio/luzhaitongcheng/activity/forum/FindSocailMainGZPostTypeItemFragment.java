/*
 * Shows a grid of forum categories that is handed in through the fragment arguments. onCreate
 * reads a parcelable list stored under GZ_DATALIST, and the fragment lifecycle runs it before
 * inflaterView. inflaterView then inflates the layout, binds the grid with ButterKnife, and gives
 * the list to ForumGZCategoryGListAdapter together with a square button size derived from the
 * screen width. The network-response and initData hooks add no behavior of their own.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumGZCategoryGListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;

import java.util.ArrayList;

public class FindSocailMainGZPostTypeItemFragment extends BaseFragment {
    public static final String GZ_DATALIST = "GZ_DATALIST";
    @BindView(R.id.forum_post_type_grid_view)
    GridView mPostTypeGV;
    ArrayList<AppForumCategoryEntity>  mPageForumCategoryList;
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_socail_main_gz_post_type_item, null);
        ButterKnife.bind(this, view);
        // The button width is a quarter of the screen width minus 150 dp; e.g. (1080 - 450) / 4 =
        // 157.5, truncated to 157 px, used for both width and height.
        int btnW = (int) ((float)(DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext,150)) / 4f);
        ForumGZCategoryGListAdapter iconGVAdapter = new ForumGZCategoryGListAdapter(mContext,
                mPageForumCategoryList,
                btnW, btnW);
        mPostTypeGV.setAdapter(iconGVAdapter);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the list stays null and is passed to the adapter as is.
            mPageForumCategoryList = getArguments().getParcelableArrayList(GZ_DATALIST);
        }
        }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
