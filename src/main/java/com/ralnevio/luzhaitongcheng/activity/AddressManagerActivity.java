/*
 * Lists the signed-in user's saved addresses and lets the user add, edit or delete them, pick a
 * default, and return a chosen address to the caller. initData reads the entry mode and the stored
 * login. initWidget builds the adapter and asks the remote helper for the list, and server replies
 * come back through dispatchNetResponse, keyed by response tag. The adapter calls checkDefault,
 * deleteAddress and updateAddress, which store the pending id or position in fields that the
 * matching reply reads later. The default is mirrored into a preference file, and setResults
 * returns it with a result code chosen by the entry mode.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.AddressListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.data.AddressBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.EmptyLayout;
import com.ralnevio.luzhaitongcheng.view.IconButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置-地址管理类
 */
public class AddressManagerActivity extends BaseTitleBarActivity implements
        AddressListAdapter.CheckDefault,
        AddressListAdapter.DeleteAddressListener,
        AddressListAdapter.UpdateAddressListener {

    @BindView(R.id.address_list)
    ListView address_list;

    @BindView(R.id.newly_added)
    IconButton addAddressView;

    @BindView(R.id.errorlayout)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.body)
    ScrollView mBodyLay;  //根布局

    private AddressListAdapter adapter;
    private LoginBean mLoginBean;
    private List<AddressBean> mAddressList;
    private Unbinder mUnbinder;
    /**
     * Becomes true once a default address is known, either from the fetched list or after a
     * successful set-default reply; while true, leaving the screen returns mDefaultAddress.
     */
    private boolean isSetDefault = false;
    private AddressBean mDefaultAddress;
    private PreferenceUtils sp;
    private Dialog mDeleteDialog;//删除地址提示框

    /**
     * 代表从订单页面来的
     */
    public static final int COME_IN_ORDER = 1;
    /**
     * 代表从设置页面来的
     */
    public static final int COME_INT_SELF = COME_IN_ORDER + 1;

    public static final String COME_IN_FLAG = "come_inf_flag";

    /**
     * initData replaces this from the intent extras; it holds COME_IN_ORDER or COME_INT_SELF,
     * which decide item-tap behaviour and the result code in setResults.
     */
    private int mIntentComeIn = 258;

    /**
     * Address id sent in the last set-default request; the 4357 reply compares it, as a string,
     * with each address_id to find the new default.
     */
    private int mCurrentCheckDefault = -1;

    /**
     * List position captured when a delete is requested; -1 means none, and the 4356 reply removes
     * an entry only when it is not -1.
     */
    private int mDeletePosition = -1;  //删除地址的位置

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_address_manager);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Falls back to COME_INT_SELF (2) when the caller set no entry flag, so only callers
        // passing COME_IN_ORDER get pick-and-return behaviour on item tap.
        mIntentComeIn = getIntent().getExtras().getInt(COME_IN_FLAG, COME_INT_SELF);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        sp = new PreferenceUtils(mContext, "APP_ADDRESS_MANAGER_SHARE_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();

        // Without network the body is hidden and the empty layout shows error type 1; the list,
        // adapter and listeners are not created on this path.
        if (!enableNetwork()) {
            mEmptyLayout.setErrorType(1);
            mBodyLay.setVisibility(View.GONE);
        } else {
            mAddressList = new ArrayList<>();
            adapter = new AddressListAdapter(this, mAddressList);
            adapter.setCheckDefaultListener(this);
            adapter.setDeleteAddressListener(this);
            adapter.setUpdateAddressListener(this);
            address_list.setAdapter(adapter);
            getAddressList();
            address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap only acts when the screen was opened from an order, handing that
                    // address back and closing; opened from settings, taps do nothing.
                    if (mIntentComeIn == COME_IN_ORDER) {
                        AddressBean bean = mAddressList.get(position);
                        setResults(bean);
                        onBackPressed();
                    }
                }
            });
        }

    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    @OnClick({R.id.newly_added})
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.newly_added:    //添加新地址
                Intent intent = new Intent(mContext, AddressAddActivity.class);
                startActivityForResult(intent, 260);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code: a child finishing with 260 triggers a
        // fresh list fetch, and any other result is ignored.
        switch (resultCode) {
            case 260:  //刷新地址列表
                getAddressList();
                break;
        }

    }

    private void initTitleBar() {
        setTitle(getString(R.string.address_manager));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                // The title-bar back arrow mirrors onKeyDown: the default address is handed back
                // before leaving, but only once one is known.
                if(isSetDefault){
                    setResults(mDefaultAddress);
                }
                onBackPressed();
            }
        });
    }


    /**
     * 获取地址列表
     */
    private void getAddressList() {
        MineRemoteRequestHelper.getAddressList(this, mLoginBean.id);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        cancelProgressDialog();
        switch (responseTag) {
            case 4353:  // 地址列表获取
                // Only status "500" applies the returned list; a null payload under "500" changes
                // nothing on screen.
                if (status.equals("500")) {
                    if (responseData != null) {
                        mAddressList = (List<AddressBean>) responseData;
                        if (mAddressList.size() > 0) {
                            boolean hasDefault = false;
                            // Stops at the first address flagged "1", saving it to preferences; it
                            // becomes mDefaultAddress only if none was known yet, so a default
                            // chosen earlier here survives a refresh.
                            for (AddressBean addressBean : mAddressList) {
                                if (addressBean.getDefault_flag().equals("1")) { //默认地址
                                    saveShare(addressBean);
                                    if (mDefaultAddress==null&&!isSetDefault){//通过循环中来判断当前设置的默认地址
                                        mDefaultAddress = new AddressBean();
                                        mDefaultAddress =addressBean;
                                        isSetDefault = true;
                                    }
                                    hasDefault = true;
                                    break;
                                }
                            }
                            // When no address is flagged, the first is promoted locally (flagged
                            // "1", saved and made the returned default) without telling the
                            // server; e.g. ids 7 and 9, both "0", leave 7 as default.
                            if (!hasDefault) {
                                saveShare(mAddressList.get(0));
                                mAddressList.get(0).setDefault_flag("1");
                                mDefaultAddress = mAddressList.get(0);
                                isSetDefault = true;
                            }
                            adapter.setAddressList(mAddressList);
                            // Error type 4 with a visible body is the non-empty state; an empty
                            // list instead gets error type 3 with the body hidden.
                            mEmptyLayout.setErrorType(4);
                            mBodyLay.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            mEmptyLayout.setErrorType(3);
                            mBodyLay.setVisibility(View.GONE);
                        }
                    }
                } else if (!"-2".equals(status)) { // 显示错误信息
                    if (mAddressList.size() >0) {
                        Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                    }else{
                        mEmptyLayout.setErrorType(3);
                        mBodyLay.setVisibility(View.GONE);
                    }
                }
                break;
            case 4357:  //设置默认地址
                if (status.equals("500")) {
                    isSetDefault = true;
                    // Rewrites every flag so only the address whose id matches
                    // mCurrentCheckDefault is "1"; e.g. checking id 5 turns "5" on, all others
                    // off, and saves that address to preferences.
                    for (AddressBean addressBean : mAddressList) {
                        if (addressBean.getAddress_id().equals(String.valueOf(mCurrentCheckDefault))) {
                            mDefaultAddress = new AddressBean();
                            mDefaultAddress = addressBean;
                            addressBean.setDefault_flag("1");
                            //更新 mDefaultAddress 数据
                           saveShare(addressBean);
                        } else {
                            addressBean.setDefault_flag("0");
                        }
                    }
                    adapter.setAddressList(mAddressList);
                } else if("-1".equals(status)){
                    ToastUtils.showShortToastText(mActivity,TipStringUtils.getTipTextC());
                }else{
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            case 4356:  //删除地址
                if (status.equals("500")) {
                    // Removes by the position captured in deleteAddress, so the list must keep the
                    // same order between the request and this reply.
                    if(mDeletePosition!=-1){
                        mAddressList.remove(mDeletePosition);
                        adapter.setAddressList(mAddressList);
                    }
                } else if("-1".equals(status)){
                    ToastUtils.showShortToastText(mActivity,TipStringUtils.getTipTextC());
                } else{
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void checkDefault(int address_id) {
        MineRemoteRequestHelper.setDefaultAddress(this, mLoginBean.id, address_id);
        mCurrentCheckDefault = address_id;
    }

    @Override
    public void deleteAddress(final int addressId,int position) {
        // The position is stored before confirmation, so cancelling the dialog leaves it set; the
        // next successful delete reply uses whatever position was stored last.
        mDeletePosition = position;
        mDeleteDialog = DialogUtils.ComfirmDialog.showEighthConfirmDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                int[] ids = new int[]{addressId};
                MineRemoteRequestHelper.deleteAddressByRemote(AddressManagerActivity.this, mLoginBean.id, ids);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void updateAddress(AddressBean bean) {
            Intent intent = new Intent(mContext, AddressAddActivity.class);
            // Passes isUpdate and the address to the add screen; sharing request code 260 with
            // adding means a 260 result refreshes this list either way.
            intent.putExtra("isUpdate",true);
            intent.putExtra("address",bean);
            startActivityForResult(intent, 260);
    }

    /*
* 重写此方法实现Activity点击回退键方法
*/
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        boolean returnFlag = false;
        // Only the first back press (repeat count 0) is intercepted; when a default is known it is
        // returned and the activity finishes directly instead of using the normal back handling.
        if (KeyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isSetDefault) {
                setResults(mDefaultAddress);
                finish();
                returnFlag = true;
            }else{
                returnFlag = super.onKeyDown(KeyCode, event);
            }
        } else {
            returnFlag = super.onKeyDown(KeyCode, event);
        }
        return returnFlag;
    }

    private void setResults(AddressBean bean) {
        // Does nothing for a null bean, so leaving before any default is known sets no result;
        // COME_IN_ORDER reports 259, COME_INT_SELF 258, and any other mode none.
        if(bean!=null){
            Intent intent = new Intent();
            OLog.logInfoWithTag(OLog.logTag,"back_"+bean.getAddress());
            intent.putExtra("address", bean);
            switch (mIntentComeIn) {
                case COME_IN_ORDER:
                    setResult(259, intent);  //返回设置默认地址
                    break;
                case COME_INT_SELF:
                    setResult(258, intent);
                    break;
            }
        }
    }

    /**
     * Writes both the flag and the object to the "APP_ADDRESS_MANAGER_SHARE_KEY" preferences
     * opened in initData, so initData must have run first.
     */
    private void saveShare( AddressBean bean){
        sp.setBoolean("has_default_address",true);
        sp.saveObject(bean,"default_address");
    }

}
