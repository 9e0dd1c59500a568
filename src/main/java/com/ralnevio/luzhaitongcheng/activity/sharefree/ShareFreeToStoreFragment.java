/*
 * Shows the store pickup address, hours and phone from the cached free-share config and places a
 * pickup order once the user confirms. getInstance packs the product id and the isMain flag into
 * the arguments, and initData reads them back and fills the text views. The submit button opens a
 * confirm dialog whose callback calls addOrder. When the tag 5635 reply succeeds with an order
 * bean, it is posted on EventBus as a ShareFreeDeliveryEvent carrying isMain, which
 * ShareFreeMyActivity subscribes to.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeAddOrderBean;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeIndexBean;
import com.ralnevio.luzhaitongcheng.data.helper.ShareFreeRequestHelper;
import com.ralnevio.luzhaitongcheng.eventbus.ShareFreeDeliveryEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import org.greenrobot.eventbus.EventBus;

public class ShareFreeToStoreFragment extends BaseFragment {

    @BindView(R.id.main_free_tostore_info)
    TextView mTosotreInfo;
    @BindView(R.id.main_free_time)
    TextView mTosotreTime;
    @BindView(R.id.main_free_phone)
    TextView mTosotrePhone;
    @BindView(R.id.bottom_submit)
    TextView mSubmitTv;

    private View mView;
    private Unbinder unbinder;
    private LoginBean mLoginBean;
    private String mProdId;
    private boolean isMain;

    /**
     * 获取到店领取的Fragment实例
     *
     * @param isMain 是否从主页申请
     */
    public static ShareFreeToStoreFragment getInstance(String prodId, boolean isMain) {
        // The values are stored with putSerializable and read back in initData with getString and
        // getBoolean, so the keys "prodId" and "isMain" must match there.
        ShareFreeToStoreFragment mTostoreFragment = new ShareFreeToStoreFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("prodId", prodId);
        mBundle.putSerializable("isMain", isMain);
        mTostoreFragment.setArguments(mBundle);
        return mTostoreFragment;
    }

    /**
     * Sends the order for mProdId for the current user with mode 1 and the last three arguments
     * null. The progress dialog is closed in the tag 5635 branch whatever the status.
     */
    private void addOrder() {
        showProgressDialog();
        ShareFreeRequestHelper.getFreeAddOrder(this, mLoginBean.id, mProdId, 1, null, null, null);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            case 5635:
                cancelProgressDialog();
                if (status.equals("500")) {
                    // A success whose payload is not a ShareFreeAddOrderBean posts no event and
                    // shows nothing.
                    if (responseData != null && responseData instanceof ShareFreeAddOrderBean) {
                        ShareFreeAddOrderBean orderBean = (ShareFreeAddOrderBean) responseData;
                        EventBus.getDefault().post(new ShareFreeDeliveryEvent(orderBean, isMain));
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getTipTextL(), responseData);
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_share_free_tostore, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // The user is read from preferences under "APP_USER_KEY", and addOrder uses its id.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mSubmitTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
        return mView;
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments is only set when the fragment was created through getInstance.
        mProdId = getArguments().getString("prodId");
        isMain = getArguments().getBoolean("isMain");

        // Depends on the app having already cached the free-share index with its cfg block.
        ShareFreeIndexBean mIndexBean = mAppcation.getShareFreeIndex();
        ShareFreeIndexBean.CfgBean mCfgBean = mIndexBean.cfg;
        mTosotreInfo.setText(mCfgBean.getAddress);
        mTosotreTime.setText(mCfgBean.getTime);
        mTosotrePhone.setText(mCfgBean.getTel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.bottom_submit)
    public void onViewClicked() {
        // addOrder runs only from the dialog's confirm callback.
        DialogUtils.ComfirmDialog.showDeliveryModeDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                addOrder();
            }
        }).show();
    }
}
