/*
 * Lists the product's specifications. initData reads the entity from the "proddetail" argument,
 * inflaterView binds the ListView right after inflating, and initWidget builds an adapter from the
 * entity's specs.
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
import com.ralnevio.luzhaitongcheng.adapter.find.FindProductSpecinfoListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;

public class ProductOrdinaryDetailSpecInfoFragment extends BaseFragment {

    FindProdShopDetailsEntity mFindProdShopDetailsEntity;

    @BindView(R.id.product_detail_spec_info_lv)
    ListView mSpecListView;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_detail_spec_info_fragment, null);
        // Binding here rather than in initWidget, as the sibling fragments do, means mSpecListView
        // is already set when the view is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        initListView();
    }

    private void initListView() {
        // This expects initData to have stored a non-null entity. Unlike the notice fragment,
        // getSpecs goes straight to the adapter with no null or empty check.
        FindProductSpecinfoListAdapter mFindProductSpecinfoListAdapter = new FindProductSpecinfoListAdapter(mSpecListView, mFindProdShopDetailsEntity.getSpecs());
        mSpecListView.setAdapter(mFindProductSpecinfoListAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Null when newInstance received null, because the key is then never written.
        mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
    }

    public static ProductOrdinaryDetailSpecInfoFragment newInstance(FindProdShopDetailsEntity mFindProdShopDetailsEntity) {
        ProductOrdinaryDetailSpecInfoFragment productDetailSpecInfoFragment = new ProductOrdinaryDetailSpecInfoFragment();
        Bundle bundle = new Bundle();
        // Skipping the put for null keeps the bundle empty.
        if (mFindProdShopDetailsEntity != null) {
            bundle.putSerializable("proddetail", mFindProdShopDetailsEntity);
        }
        productDetailSpecInfoFragment.setArguments(bundle);
        return productDetailSpecInfoFragment;
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }
}
