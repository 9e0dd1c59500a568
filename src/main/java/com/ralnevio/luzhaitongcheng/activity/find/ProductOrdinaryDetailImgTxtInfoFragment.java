/*
 * Shows a product's detail images in a list, with its text description as an optional header row
 * above them. newInstance stores the product entity in the arguments, initData reads it back, and
 * initWidget binds the list and fills it, so initData has to run before initWidget. The fragment
 * sends no requests and ignores network responses.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.DetailsImageAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;

/**
 * 图文详情: the product description above its detail images, taken from the "proddetail"
 * argument.
 */
public class ProductOrdinaryDetailImgTxtInfoFragment extends BaseFragment {

    /**
     * Null when no entity was passed; set in initData and read only in initWidget.
     */
    FindProdShopDetailsEntity mFindProdShopDetailsEntity;

    @BindView(R.id.graphic_details_list)
    ListView graphicDetailsList;

    private Unbinder mUnbinder;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root gets no parent layout parameters; binding
        // is left to initWidget.
        View view = inflater.inflate(R.layout.product_detail_imgtxt_info_fragment, null);
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Binding happens here on parentView, so graphicDetailsList is usable only from this point
        // on.
        mUnbinder = ButterKnife.bind(this, parentView);
        // A null entity (no "proddetail" argument) leaves the list empty.
        if (mFindProdShopDetailsEntity != null) {
            displayImgTxtInfo(mFindProdShopDetailsEntity);
        }
    }

    private void displayImgTxtInfo(FindProdShopDetailsEntity entity) {
        String desc = entity.getDescription();
        // The description is a header row, added before setAdapter, and only when it has text.
        if (!StringUtils.isNullOrEmpty(desc)) {
            // Built in code with the application context rather than with mContext.
            TextView tv = new TextView(BaseApplication.getInstance());
            tv.setText(desc);
            tv.setTextColor(getResources().getColor(R.color.app_text_content_color));
            // The sizes 15 and 10 are converted from dp to pixels first, so setTextSize uses
            // COMPLEX_UNIT_PX to keep the size from being scaled a second time.
            int tv_text_size = DensityUtils.dip2px(mContext, 15);
            int tv_padding = DensityUtils.dip2px(mContext, 10);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_text_size);
            tv.setPadding(tv_padding, tv_padding, tv_padding, tv_padding);
            graphicDetailsList.addHeaderView(tv);
            graphicDetailsList.setHeaderDividersEnabled(false);
        }
        // The adapter receives the screen width together with the entity's image list.
        DetailsImageAdapter imageAdapter = new DetailsImageAdapter(BaseApplication.screenWidth, entity.getImage_desc());
        graphicDetailsList.setAdapter(imageAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
    }

    public static ProductOrdinaryDetailImgTxtInfoFragment newInstance(FindProdShopDetailsEntity mFindProdShopDetailsEntity) {
        ProductOrdinaryDetailImgTxtInfoFragment productDetailImgTxtInfoFragment = new ProductOrdinaryDetailImgTxtInfoFragment();
        Bundle bundle = new Bundle();
        // A null entity leaves the key absent, and initData then reads null.
        if (mFindProdShopDetailsEntity != null) {
            bundle.putSerializable("proddetail", mFindProdShopDetailsEntity);
        }
        productDetailImgTxtInfoFragment.setArguments(bundle);
        return productDetailImgTxtInfoFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the list binding, and relies on initWidget having set mUnbinder.
        mUnbinder.unbind();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }
}
