/*
 * Lists the signed-in user's saved addresses for one city and places a free order for a product,
 * using either a picked address or a newly saved one. inflaterView reads the arguments and the
 * stored user, builds the list, requests the addresses once login succeeds, and requests province
 * data when the app cache is not ready. Every network result returns through dispatchNetResponse,
 * keyed by a response tag: addresses fill the list, a saved address leads to an order, an order
 * result is posted on EventBus, and provinces are converted and cached in BaseApplication. The
 * new-address path depends on the dialog listener storing the contact fields before the save
 * response arrives.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.sharefree.ShareFreeExpressAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.AddressBean;
import com.ralnevio.luzhaitongcheng.data.AddressResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.ProviceBean;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.ShareFreeRequestHelper;
import com.ralnevio.luzhaitongcheng.eventbus.ShareFreeDeliveryEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.ShareFreeAddressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareFreeExpressFragment extends BaseFragment {

    @BindView(R.id.autorefresh_layout)
    AutoRefreshLayout mAutorefreshLayout;


    private View mView;

    private LoginBean mLoginBean;
    private String mProdId;
    private String mName;
    private String mPhone;
    private String mAddress;
    /**
     * Address chosen from the list; addOrder(false) reads it, so it must be set by an item click
     * first.
     */
    private AddressBean mAddressBean;


    private List<AddressBean> mBeanList;
    private ShareFreeExpressAdapter mAdapter;
    private View mFooterView;
    /**
     * Read from the arguments and passed unchanged in every ShareFreeDeliveryEvent.
     */
    private boolean isMain;
    private Unbinder unbinder;
    private String mDistrict;
    private String mProvinceId = "";
    private String mCityId = "";
    private String mDistrictId = "";
    private String mArea;
    private ShareFreeAddressDialog mAddressDialog;

    @BindView(R.id.tip_load_view)
    LoadDataView mLoadDataView;

    /**
     * putSerializable stores the String and the boxed boolean, which getString and getBoolean in
     * inflaterView read back under the same keys.
     */
    public static ShareFreeExpressFragment getInstance(String prodId, boolean isMain) {
        ShareFreeExpressFragment instance = new ShareFreeExpressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("prodId", prodId);
        bundle.putSerializable("isMain", isMain);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Hidden for every tag, including responses whose requests never showed it.
        mLoadDataView.hide();
        switch (responseTag){
            // Address list: only entries whose city equals the city in the app's share-free index
            // check are appended to mBeanList, which is not cleared first. With three addresses of
            // which one matches, one row is added.
            case 4353:
                if (status.equals("500")) {
                    List<AddressBean> addressBeanList = (List<AddressBean>) responseData;
                    if (responseData != null && addressBeanList.size() > 0) {
                        String city = BaseApplication.getInstance().getShareFreeIndex().check.city;
                        for (int i = 0; i < addressBeanList.size(); i++) {
                            if (city.equals(addressBeanList.get(i).getCity())) {
                                mBeanList.add(addressBeanList.get(i));
                            }
                        }

                        // Reached only when at least one address came back; an empty list leaves
                        // the loading view hidden and the list unchanged.
                        mAutorefreshLayout.refreshData();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    mLoadDataView.showEmptyDefault();
                } else {
                    mLoadDataView.showEmptyDefault();
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            // Saved address: the progress dialog is cancelled for every status. On success the
            // latest address dialog closes and addOrder(true) places the order with the fields the
            // dialog listener stored.
            case 4354:
                cancelProgressDialog();
                if (status.equals("500")) {
                    if (mAddressDialog != null) {
                        mAddressDialog.dismiss();
                    }
                    addOrder(true);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            // Order result: an event is posted only when the payload is a ShareFreeAddOrderBean; a
            // success status with any other payload does nothing.
            case 5635:
                cancelProgressDialog();
                if (status.equals("500")) {
                    ShareFreeAddOrderBean freeAddOrderBean = null;
                    if (responseData != null && responseData instanceof ShareFreeAddOrderBean) {
                        freeAddOrderBean = (ShareFreeAddOrderBean) responseData;
                        EventBus.getDefault().post(new ShareFreeDeliveryEvent(freeAddOrderBean, isMain));
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext,TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            // Province data: each AddressBean becomes a ProviceBean that uses the province for
            // both full name and name, plus its id and city list. The result replaces the app-wide
            // cache, which inflaterView checks before requesting again.
            case 4358:
                if ("500".equals(status)) {
                    // The loaded flag is set even when responseData is null.
                    BaseApplication.getInstance().setLoaded(true);
                    AddressResultBean addressResultBean = (AddressResultBean) responseData;
                    if (addressResultBean != null) {
                        List<AddressBean> provinces = addressResultBean.getAddressList();
                        List<ProviceBean> mProvinces = new ArrayList<>();
                        if (provinces != null) {
                            for (AddressBean addressBean : provinces) {
                                ProviceBean proviceBean = new ProviceBean();
                                proviceBean.setFullname(addressBean.getProvince());
                                proviceBean.setName(addressBean.getProvince());
                                proviceBean.setId(addressBean.getProvince_id());
                                proviceBean.setCity(addressBean.getCityList());
                                mProvinces.add(proviceBean);
                            }
                        }
                        BaseApplication.getInstance().setProvinces(mProvinces);
                    }
                } else if ("-1".equals(status)) {
                    // TODO: 断网 超时情况下的逻辑处理
                }
                break;

        }
    }

    /**
     * The address request is sent only after navigateNeedLogin hands back a user, and that user
     * then replaces mLoginBean.
     */
    public void getAddressListData(){
        mLoadDataView.showLoading();
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean user) {
                mLoginBean = user;
                MineRemoteRequestHelper.getAddressList(ShareFreeExpressFragment.this,user.id);
            }
        });
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_share_free_express, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // getArguments() is non-null only when the fragment was created through getInstance.
        mProdId = getArguments().getString("prodId");
        isMain = getArguments().getBoolean("isMain");
        // addOrder and addAddress read mLoginBean.id, so a user must be set before either
        // runs.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Must run before getAddressListData, because the address response appends to mBeanList,
        // which this call creates.
        initRecyclerView();
        getAddressListData();
        List<ProviceBean> mProvinces = BaseApplication.getInstance().getCachedProvinces();
        // Provinces are requested when the app has not marked them loaded or its cache is null or
        // empty; otherwise the cached list is reused.
        if (!BaseApplication.getInstance().isLoaded() || mProvinces == null || mProvinces.isEmpty()) {
            getPcd();
        }
        return mView;
    }

    private void getPcd() {
        MineRemoteRequestHelper.getPcd(this);
    }


    private void initRecyclerView() {
        mAutorefreshLayout.setItemSpacing(DensityUtils.dip2px(mContext, 1.0f));
        mBeanList = new ArrayList<>();
        mAdapter = new ShareFreeExpressAdapter(mContext, mBeanList);
        mAutorefreshLayout.setAdapter(mAdapter);
        // With refresh disabled, the list changes only through refreshData after a load.
        mAutorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.DISABLED);
        mFooterView = View.inflate(mContext, R.layout.item_share_free_footer, null);
        mAutorefreshLayout.setFooterView(mFooterView);
        // The footer is the only way to open the new-address dialog.
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });
        mAdapter.setItemClickListener(new ShareFreeExpressAdapter.ItemClick() {
            @Override
            public void onItemClick(int p) {
                // p indexes mBeanList, the list passed to the adapter.
                mAddressBean = mBeanList.get(p);
                StringBuffer buffer = new StringBuffer();
                // Confirmation text: contact and mobile on their own lines, then province, city,
                // district and street joined without separators.
                buffer.append(mAddressBean.getContact()).append("\n").append(mAddressBean.getMobile()).append("\n")
                        .append(mAddressBean.getProvince()).append(mAddressBean.getCity()).append(mAddressBean.getDistrict())
                        .append(mAddressBean.getAddress());
                Dialog dialog = DialogUtils.ComfirmDialog.showReceiverInfoDialog(mContext, buffer.toString(), new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // Confirming places the order from mAddressBean.
                        addOrder(false);
                    }
                });
                dialog.show();
            }
        });
    }


    /**
     * b selects the address source: true uses the fields stored when a new address was saved,
     * false uses the address picked in the list. Both send the constant 2 and district followed by
     * street as the address; province and city are not sent. Only the true branch shows a progress
     * dialog, and the response cancels it either way.
     */
    public void addOrder(boolean b) {
        if (b) {
            showProgressDialog();
            ShareFreeRequestHelper.getFreeAddOrder(this, mLoginBean.id, mProdId,
                    2, mDistrict + mAddress, mPhone, mName);
        } else {
            ShareFreeRequestHelper.getFreeAddOrder(this, mLoginBean.id, mProdId,
                    2, mAddressBean.getDistrict() + mAddressBean.getAddress(), mAddressBean.getMobile(), mAddressBean.getContact());
        }
    }

    private void addAddress() {
        // A new dialog on every click; the field keeps the latest one so a successful save can
        // dismiss it.
        mAddressDialog = new ShareFreeAddressDialog(mContext);
        mAddressDialog.setInsertAddressListener(new ShareFreeAddressDialog.InsertAddressInterface() {
            @Override
            public void onAddressInserted(String provinceId, String cityId, String areaId, String district, final String name, String phone, String address) {
                // Every field is copied before the request because the save response calls
                // addOrder(true), which reads mName, mPhone, mAddress and mDistrict.
                showProgressDialog();
                mName = name;
                mPhone = phone;
                mAddress = address;
                mDistrict = district;
                mProvinceId = provinceId;
                mCityId = cityId;
                mDistrictId = areaId;
                MineRemoteRequestHelper.insertOrUpdateAddress(ShareFreeExpressFragment.this,mLoginBean.id,
                        provinceId, cityId, areaId, name, phone,
                        address, "");
            }
        });
        mAddressDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null.
        unbinder.unbind();
    }
}
