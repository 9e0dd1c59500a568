/*
 * Shows the product's notice entries in a list. initData reads the entity from the "proddetail"
 * argument, and initWidget binds the ListView and hands the entity's tips to an adapter, so the
 * entity must be stored before initWidget runs.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductNoticeListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsNotifyEntity;

import java.util.List;

public class ProductOrdinaryDetailNoticeInfoFragment extends BaseFragment {

    FindProdShopDetailsEntity mFindProdShopDetailsEntity;

    @BindView(R.id.product_detail_notice_info_lv)
    ListView mProductNoticeLv;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_detail_notice_info_fragment, null);
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ButterKnife.bind(this, parentView);
        // This requires a non-null entity, because getTips is called on it with no check.
        displayNoticeInfo(mFindProdShopDetailsEntity.getTips());
    }

    private void displayNoticeInfo(List<FindProdShopDetailsNotifyEntity> mNoticeListData) {
        // A null or empty tip list sets no adapter, which leaves the list without rows.
        if (mNoticeListData != null && !mNoticeListData.isEmpty()) {
            FindProductNoticeListAdapter mFindProductNoticeListAdapter = new FindProductNoticeListAdapter(mProductNoticeLv, mNoticeListData);
            mProductNoticeLv.setAdapter(mFindProductNoticeListAdapter);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Stays null when newInstance was given null, because the key is then absent from the
        // bundle.
        mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
    }

    public static ProductOrdinaryDetailNoticeInfoFragment newInstance(FindProdShopDetailsEntity mFindProdShopDetailsEntity) {
        ProductOrdinaryDetailNoticeInfoFragment productDetailNoticeInfoFragment = new ProductOrdinaryDetailNoticeInfoFragment();
        Bundle bundle = new Bundle();
        // A null entity leaves the bundle empty instead of storing a null value.
        if (mFindProdShopDetailsEntity != null) {
            bundle.putSerializable("proddetail", mFindProdShopDetailsEntity);
        }
        productDetailNoticeInfoFragment.setArguments(bundle);
        return productDetailNoticeInfoFragment;
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }
}
