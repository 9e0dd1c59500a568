/*
 * Shows a product's detail area as tabs backed by up to three child fragments: image-and-text,
 * specs and purchase notes. The entity passed to newInstance travels through the arguments bundle
 * and is read back in initData. initWidget then adjusts the tab bar by type id, copies the entity
 * into the FindProdShopDetailsEntity shape the child fragments accept, and sets up tab switching.
 * Child fragments are created when their tab is first chosen and afterwards only hidden and shown,
 * so each keeps its state as the user moves between tabs. initWidget depends on initData having
 * already set mDetailsEntity.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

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
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.ProductOrdinaryDetailImgTxtInfoFragment;
import com.ralnevio.luzhaitongcheng.activity.find.ProductOrdinaryDetailNoticeInfoFragment;
import com.ralnevio.luzhaitongcheng.activity.find.ProductOrdinaryDetailSpecInfoFragment;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.data.optimization.OptProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.StateDrawableUtils;

public class OptimizationProductDetailInfoFragment extends BaseFragment {

    /**
     * Read from the "proddetail" argument; it is null if newInstance was given null.
     */
    private OptProdShopDetailsEntity mDetailsEntity;

    /**
     * Built once from mDetailsEntity in initDetailsEntity and handed to whichever child fragment
     * is created.
     */
    private FindProdShopDetailsEntity mShopDetailsEntity;

    @BindView(R.id.mRadio1)
    RadioButton mRadio1;

    @BindView(R.id.mRadio2)
    RadioButton mRadio2;

    @BindView(R.id.mRadio3)
    RadioButton mRadio3;

    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;

    @BindView(R.id.mView)
    View mView;

    /**
     * Each tab fragment stays null until its tab is first chosen, or until it is found again by
     * tag after recreation.
     */
    private BaseFragment mProductSpecFragmnet;

    private BaseFragment mProductImgtxtFragmnet;

    private BaseFragment mProductNoticeFragmnet;

    private Unbinder unbinder;

    /***
     * 通过商品详情类转换数据
     */
    private void initDetailsEntity(OptProdShopDetailsEntity mDetailsEntity) {

        // Only description, image description, specs and tips are copied. Other fields of the
        // source entity do not reach the child fragments.
        mShopDetailsEntity = new FindProdShopDetailsEntity();
        mShopDetailsEntity.setDescription(mDetailsEntity.getDescription());
        mShopDetailsEntity.setImage_desc(mDetailsEntity.getImage_desc());
        mShopDetailsEntity.setSpecs(mDetailsEntity.getSpecs());
        mShopDetailsEntity.setTips(mDetailsEntity.getTips());
    }

    private void initTabView() {

        // 根据皮肤设置TextView的状态color
        ColorStateList stateListSecond = StateDrawableUtils.createTextColorStateList(SkinUtils.getInstance()
                .getStrongTextColor(), SkinUtils.getInstance().getAccentColor());

        mRadio1.setTextColor(stateListSecond);
        mRadio2.setTextColor(stateListSecond);
        mRadio3.setTextColor(stateListSecond);

        // showCheckFragmnet adds each fragment under its class name as the tag, so fragments the
        // manager has restored are found here and reused instead of a second copy being added.
        mProductImgtxtFragmnet = (BaseFragment) getChildFragmentManager().findFragmentByTag(ProductOrdinaryDetailImgTxtInfoFragment.class.getName());
        mProductSpecFragmnet = (BaseFragment) getChildFragmentManager().findFragmentByTag(ProductOrdinaryDetailSpecInfoFragment.class.getName());
        mProductNoticeFragmnet = (BaseFragment) getChildFragmentManager().findFragmentByTag(ProductOrdinaryDetailNoticeInfoFragment.class.getName());

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.mRadio1:  // 图文详情

                        // Created on the first selection of this tab and reused on later ones.
                        if (mProductImgtxtFragmnet == null) {
                            if(mDetailsEntity.getTypeid()==1){
                                mProductImgtxtFragmnet = ProductOrdinaryDetailImgTxtInfoFragment.newInstance(mShopDetailsEntity);
                            }else{
                                mProductImgtxtFragmnet = ProductOrdinaryDetailImgTxtInfoFragment.newInstance(mShopDetailsEntity);
                            }
                        }
                        showCheckFragmnet(mProductImgtxtFragmnet);
                        break;
                    case R.id.mRadio2:  // 商品规格
                        if (mProductSpecFragmnet == null) {
                            mProductSpecFragmnet = ProductOrdinaryDetailSpecInfoFragment.newInstance(mShopDetailsEntity);
                        }
                        showCheckFragmnet(mProductSpecFragmnet);
                        break;
                    case R.id.mRadio3:  // 购买须知
                        if (mProductNoticeFragmnet == null) {
                            mProductNoticeFragmnet = ProductOrdinaryDetailNoticeInfoFragment.newInstance(mShopDetailsEntity);
                        }
                        showCheckFragmnet(mProductNoticeFragmnet);
                        break;
                }
            }
        });

        // Checking the first tab after the listener is installed makes the listener show the
        // image-and-text fragment as the initial content.
        RadioButton rb = (RadioButton) mRadioGroup.findViewById(R.id.mRadio1);
        rb.setChecked(true);
    }

    public static OptimizationProductDetailInfoFragment newInstance(OptProdShopDetailsEntity pProductDetail) {
        OptimizationProductDetailInfoFragment fragment = new OptimizationProductDetailInfoFragment();
        Bundle args = new Bundle();
        // With a null product no key is stored, so initData later reads null for "proddetail".
        if (pProductDetail != null) {
            args.putSerializable("proddetail", pProductDetail);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In one transaction, hides every tab fragment created so far, adds the chosen one on first
     * use under its class name (the tag initTabView searches for), and shows it.
     */
    private void showCheckFragmnet(BaseFragment fragment) {
        FragmentTransaction fmTransaction = getChildFragmentManager().beginTransaction();

        if (mProductImgtxtFragmnet != null) {
            fmTransaction.hide(mProductImgtxtFragmnet);
        }
        if (mProductSpecFragmnet != null) {
            fmTransaction.hide(mProductSpecFragmnet);
        }
        if (mProductNoticeFragmnet != null) {
            fmTransaction.hide(mProductNoticeFragmnet);
        }
        if (!fragment.isAdded()) {  // 先判断是否被add过
            fmTransaction.add(R.id.mDetailInfoFlayout, fragment, fragment.getClass().getName());
        }
        fmTransaction.show(fragment);
        // commitAllowingStateLoss lets a tab switch commit even after the host state has been
        // saved. The cost is that such a change can be lost when state is restored.
        fmTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout attributes are not turned into
        // layout params from container.
        View view = inflater.inflate(R.layout.activity_opt_product_ordinary_detail_info, null);
        // Keeps the Unbinder so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        mDetailsEntity = (OptProdShopDetailsEntity) bundle.getSerializable("proddetail");
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        // Type id 1 hides the specs tab and the divider mView and labels the first tab as
        // image-and-text detail. Any other type shows both and labels the first tab as product
        // detail.
        if (mDetailsEntity.getTypeid() == 1) {
            mView.setVisibility(View.GONE);
            mRadio2.setVisibility(View.GONE);
            mRadio1.setText("图文详情");
        } else {
            mView.setVisibility(View.VISIBLE);
            mRadio2.setVisibility(View.VISIBLE);
            mRadio1.setText("商品详情");
        }

        // The converted entity must exist before initTabView, whose listener passes it to new
        // child fragments.
        initDetailsEntity(mDetailsEntity);

        initTabView();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the bound radio views, which are not used once the view is
        // gone.
        unbinder.unbind();
    }
}
