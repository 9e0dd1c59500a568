/*
 * Hosts three child fragments (image-text details, specifications and notices) under one radio
 * group and shows only the one whose button is checked. initData reads the product entity from the
 * "proddetail" argument, and initWidget binds the views and wires the tabs. Each child is created
 * from that entity the first time its button is checked. showCheckFragmnet swaps children in one
 * transaction by reading the three child fields, which the listener also fills, so those fields
 * are the state both sides share.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.StateDrawableUtils;

public class ProductOrdinaryDetailInfoFragment extends BaseFragment {

    private FindProdShopDetailsEntity mFindProdShopDetailsEntity;
    @BindView(R.id.product_info_radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.graphic_details_rb)
    RadioButton mRadio1;
    @BindView(R.id.specifications_rb)
    RadioButton mRadio2;
    @BindView(R.id.notice_rb)
    RadioButton mRadio3;

    /**
     * Each stays null until its tab is first checked or a restored child is found by tag, and is
     * reused on later switches.
     */
    private BaseFragment mProductImgtxtFragmnet;
    private BaseFragment mProductSpecFragmnet;
    private BaseFragment mProductNoticeFragmnet;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_detail_info_mian_fragment, null);
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ButterKnife.bind(this, parentView);
        initTabView();
    }

    private void initTabView() {
        // One state list built from the skin's strong text color and accent color serves all three
        // buttons.
        ColorStateList csl = StateDrawableUtils.createTextColorStateList(SkinUtils.getInstance().getStrongTextColor(),
                SkinUtils.getInstance().getAccentColor());
        mRadio1.setTextColor(csl);
        mRadio2.setTextColor(csl);
        mRadio3.setTextColor(csl);
        // After recreation the child manager may already hold children added earlier under their
        // class-name tag, and fetching them here keeps showCheckFragmnet from adding a second
        // copy.
        if (mProductImgtxtFragmnet == null) {
            mProductImgtxtFragmnet = (BaseFragment) getChildFragmentManager().findFragmentByTag(ProductOrdinaryDetailImgTxtInfoFragment.class.getName());
        }
        if (mProductSpecFragmnet == null) {
            mProductSpecFragmnet = (BaseFragment) getChildFragmentManager().findFragmentByTag(ProductOrdinaryDetailSpecInfoFragment.class.getName());
        }
        if (mProductNoticeFragmnet == null) {
            mProductNoticeFragmnet = (BaseFragment) getChildFragmentManager().findFragmentByTag(ProductOrdinaryDetailNoticeInfoFragment.class.getName());
        }
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.graphic_details_rb:
                        if (mProductImgtxtFragmnet == null) {
                            mProductImgtxtFragmnet = ProductOrdinaryDetailImgTxtInfoFragment.newInstance(mFindProdShopDetailsEntity);
                        }
                        showCheckFragmnet(mProductImgtxtFragmnet);
                        break;
                    case R.id.specifications_rb:
                        // For example, on the first click on specifications this field is null, so
                        // a spec fragment is built from the current entity, then added and shown
                        // while the others are hidden.
                        if (mProductSpecFragmnet == null) {
                            mProductSpecFragmnet = ProductOrdinaryDetailSpecInfoFragment.newInstance(mFindProdShopDetailsEntity);
                        }
                        showCheckFragmnet(mProductSpecFragmnet);
                        break;
                    case R.id.notice_rb:
                        if (mProductNoticeFragmnet == null) {
                            mProductNoticeFragmnet = ProductOrdinaryDetailNoticeInfoFragment.newInstance(mFindProdShopDetailsEntity);
                        }
                        showCheckFragmnet(mProductNoticeFragmnet);
                        break;
                }
            }
        });
        // Checked only after the listener is attached, so the change fires it and the image-text
        // tab appears on first display.
        RadioButton mRb = (RadioButton) mRadioGroup.findViewById(R.id.graphic_details_rb);
        mRb.setChecked(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // This is null when newInstance got a null entity, since the key is then never written,
        // and that null is what the children receive.
        mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
    }

    public static ProductOrdinaryDetailInfoFragment newInstance(FindProdShopDetailsEntity mFindProdShopDetailsEntity) {
        ProductOrdinaryDetailInfoFragment productDetailInfoFragment = new ProductOrdinaryDetailInfoFragment();
        Bundle bundle = new Bundle();
        if (mFindProdShopDetailsEntity != null) {
            bundle.putSerializable("proddetail", mFindProdShopDetailsEntity);
        }
        productDetailInfoFragment.setArguments(bundle);
        return productDetailInfoFragment;
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    /**
     * Hides every child created so far, adds the target under its class-name tag if it is not
     * attached, then shows it. Because show comes after hide in the same transaction, the target
     * ends up visible.
     */
    private void showCheckFragmnet(BaseFragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mProductImgtxtFragmnet != null) {
            transaction.hide(mProductImgtxtFragmnet);
        }
        if (mProductSpecFragmnet != null) {
            transaction.hide(mProductSpecFragmnet);
        }
        if (mProductNoticeFragmnet != null) {
            transaction.hide(mProductNoticeFragmnet);
        }
        if (!fragment.isAdded()) {
            // The tag is the same class name that initTabView looks up, which links a restored
            // child back to its field.
            transaction.add(R.id.product_detail_fragmnet_layout, fragment, fragment.getClass().getName());
        }
        transaction.show(fragment);

        // Commits even after the host's state is saved, so a switch made then is lost on restore
        // rather than throwing.
        transaction.commitAllowingStateLoss();
    }
}
