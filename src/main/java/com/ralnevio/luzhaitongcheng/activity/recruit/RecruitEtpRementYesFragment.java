/*
 * Shows an enterprise recruitment package's usage: remaining posting, download, top-placement and
 * refresh counts, the expiry date, the company, a contact phone, an auto-refresh switch and a list
 * of packages to buy. When the view is built, the fragment reads the stored login object and
 * requests usage for that user. dispatchNetResponse routes each reply by its response tag to one
 * of three paths: rendering the usage, following up a purchase, or confirming a switch change.
 * Buying starts from a list row click, which records position; the purchase reply and the
 * RecruitBuyEvent handler read that same index. The fragment registers on EventBus when its view
 * is built and unregisters when the view is destroyed.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ch.ielse.view.SwitchView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitEnterpriseSetMealAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBuyOperaEntity;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpSetMealBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpVipBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitBuyNumServiceDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 招聘套餐未过期 Fragment
 */
public class RecruitEtpRementYesFragment extends BaseTitleBarFragment {

    /**
     * Holds the result of ButterKnife.bind so onDestroyView can clear the view fields; the binding
     * throws if it is unbound a second time.
     */
    private Unbinder mUnbinder;
    // 是否是跳转进入购买会员
    private boolean isBuyVip = false;
    /*招聘套餐*/
    @BindView(R.id.recruit_post_num_tv)
    TextView recruitPostNumTv;
    @BindView(R.id.recruit_download_num_tv)
    TextView recruitDownloadNumTv;
    @BindView(R.id.recruit_stick_num_tv)
    TextView recruitStickNumTv;
    @BindView(R.id.recruit_refsh_num_tv)
    TextView recruitRefshNumTv;
    @BindView(R.id.recruit_setmeal_lv)
    IListView recruitSetmealLv;
    /**
     * Built with mRecruitEtpVipBeanList; setData appends to that list and then calls
     * notifyDataSetChanged to redraw the rows.
     */
    private RecruitEnterpriseSetMealAdapter mEnterpriseSetMealAdapter;

    @BindView(R.id.recruit_etp_date_state_tv)
    TextView recruitEtpDateStateTv;
    /**
     * Latest usage reply, assigned only when the usage request succeeds. The row-click dialog, the
     * purchase request and the auto-refresh reply all read it.
     */
    private RecruitEtpSetMealBean mMealBean;
    /**
     * The index kept in position refers to this list.
     */
    private List<RecruitEtpVipBean> mRecruitEtpVipBeanList;
    @BindView(R.id.rement_company_tv)
    TextView mCompanyTv;
    @BindView(R.id.rement_date_tv)
    TextView mRementDateTv;
    //是否开启自动刷新
    @BindView(R.id.autorefresh_switch)
    SwitchView mAutorefreshSwitch;
    @BindView(R.id.rement_callphone_tv)
    TextView mRementCallphoneTv;
    private LoginBean mLoginBean;

    /**
     * Index of the package row last tapped, read from the row's tag. The purchase reply and the
     * buy event read it later to find the same package.
     */
    private Integer position = -1;// 购买套餐位置
    private Dialog mCallDialog;

    /*
    *自动刷新,1代表开启自动刷新,0代表不开启自动刷新
    */
    private int mAutoRefest = -1;

    /**
     * Views must be bound before initView runs, because initView sets the adapter and the switch
     * listener on bound fields.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = setContentView(inflater, container, R.layout.fragment_recruit_etp_rement_yes);
        mUnbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initView();
        return rootView;
    }

    /**
     * Reads "vip_buy" from the arguments; with no arguments or no such key, isBuyVip stays false.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            isBuyVip = getArguments().getBoolean("vip_buy");
        }
    }

    /**
     * The retry action from the base class's failure state sends the usage request again.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        getRecruitWorkComVipPuse();
    }

    /**
     * Sends the usage query for the logged-in user's id, with a fixed last argument of 1. If no
     * login object was stored, nothing is sent and no loading state appears. The reply arrives in
     * dispatchNetResponse under the usage tag.
     */
    private void getRecruitWorkComVipPuse() {
        if (mLoginBean != null) {
            loading();
            RecruiRequestHelper.recruitWorkComVipPuse(this, mLoginBean.id, 1);
        }
    }

    private void initView() {
        // The login object has to be read first because the request on the next line uses its id.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        getRecruitWorkComVipPuse();

        mRecruitEtpVipBeanList = new ArrayList<RecruitEtpVipBean>();
        mEnterpriseSetMealAdapter = new RecruitEnterpriseSetMealAdapter(mContext, mRecruitEtpVipBeanList);
        recruitSetmealLv.setAdapter(mEnterpriseSetMealAdapter);
        mEnterpriseSetMealAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tag holds its index in mRecruitEtpVipBeanList. Keeping it in position
                // lets the purchase reply and onRecruitBuyEvent find the same package later.
                position = (Integer) v.getTag();
                // The dialog gets the package cost and the current balance from mMealBean. It
                // offers recharging through onRecharge or paying at once through onPay.
                RecruitBuyNumServiceDialog numServiceDialog = new RecruitBuyNumServiceDialog(mContext, mRecruitEtpVipBeanList.get(position).costprice, mMealBean.balance, new RecruitBuyNumServiceDialog.RecruitBuyNumInterface() {
                    @Override
                    public void onRecharge(double needPrice) {
                        // Opens the recharge screen with the amount the dialog passes in. The
                        // operation is tagged with the same type constant that onRecruitBuyEvent
                        // checks, so a completed recharge can lead back to this purchase.
                        RecruitBuyOperaEntity RecruitBuyOperaEntity = new RecruitBuyOperaEntity();
                        RecruitBuyOperaEntity.type = 1118224;
                        RecruitRechargeMoneyActivity.launchRecruitRechargeMoneyActivity(mContext, RecruitBuyOperaEntity, needPrice);
                    }

                    @Override
                    public void onPay() {
                        // Buys the tapped package, passing its id as a string.
                        nowBuyRecruitVip(mRecruitEtpVipBeanList.get(position).id + "");
                    }
                });
                numServiceDialog.show();
            }
        });
        mAutorefreshSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The switch is moved to the new state at once, and mAutoRefest records the
                // requested value. If the request fails, setAutoRefestState uses that value to
                // move the switch back.
                mAutorefreshSwitch.setOpened(true);
                mAutoRefest = 1;
                getWorkAutoRefsetThread(mAutoRefest);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                mAutorefreshSwitch.setOpened(false);
                mAutoRefest = 0;
                getWorkAutoRefsetThread(mAutoRefest);
            }
        });
    }

    /**
     * 操作套餐开关
     *
     * @param autoRef 0 关  1 开启
     */
    private void getWorkAutoRefsetThread(int autoRef) {
        // Shows a progress dialog, which the auto-refresh reply closes. With no login object
        // nothing is sent, and the switch keeps the position the user gave it.
        if (mLoginBean != null) {
            showProgressDialog();
            RecruiRequestHelper.getWorkAutoRefset(RecruitEtpRementYesFragment.this, mLoginBean.id, autoRef);
        }
    }

    /**
     * 购买VIP
     */
    private void nowBuyRecruitVip(String vipId) {
        if (mLoginBean != null) {
            showProgressDialog();
            // Sends the package id together with the cached autoref flag from mMealBean. The
            // purchase reply closes the progress dialog.
            RecruiRequestHelper.getWorkCompayService(this, mLoginBean.id, vipId + "", null, 1, null, null, null, mMealBean.autoref, 1);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Base handling runs first; the switch then matches the tag that was given to each
        // request.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 593942: // 套餐使用情况
                // Only status "500" is treated as success. "-1" shows the network-failure text,
                // and any other status shows the generic failure state.
                if (status.equals("500")) {
                    loadSuccess();
                    mMealBean = (RecruitEtpSetMealBean) responseData;
                    setData();
                } else if (status.equals("-1")) {
                    loadFailure(TipStringUtils.getNetworkLoadFailedText());
                } else {
                    loadFailure();
                }
                break;
            case 593972: // 购买套餐
                cancelProgressDialog();
                if (status.equals("500")) {
                    // On success, posts a RecruitMethodEvent and opens the success screen for the
                    // package at position, which is the row tapped before paying.
                    EventBus.getDefault().post(new RecruitMethodEvent(null, 1052694));
                    RecruitBuyOperaEntity RecruitBuyOperaEntity = new RecruitBuyOperaEntity();
                    // 跳转充值之后成功页面
                    RecruitBuyOperaEntity.type = 1118224;
                    RecruitBuyOperaEntity.object = mRecruitEtpVipBeanList.get(position);
                    RecruitRechargeSuccedActivity.launchRecruitRechargeSuccedActivity(mContext, RecruitBuyOperaEntity);
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            case 593974: // 自动刷新操作
                cancelProgressDialog();
                if (status.equals("500")) {
                    // On success the cached flag is flipped, for example from 1 to 0, so later
                    // purchases send the new state; the switch already shows it.
                    mMealBean.autoref = mMealBean.autoref == 1 ? 0 : 1;
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    // On failure the switch is put back, because it was moved before the request
                    // was sent.
                    setAutoRefestState();
                } else {
                    Util.showMessage(mContext, TipStringUtils.getLoadDataFailedText(), responseData);
                    setAutoRefestState();
                }
                break;
        }
    }

    /**
     * Undoes the last toggle. A value of 1 in mAutoRefest means the user tried to turn
     * auto-refresh on, so the switch is closed; 0 opens it. This method is only called after a
     * toggle, so mAutoRefest is 0 or 1 here.
     */
    private void setAutoRefestState() {
        if (mAutoRefest == 1) {
            mAutorefreshSwitch.setOpened(false);
        } else {
            mAutorefreshSwitch.setOpened(true);

        }
    }

    /**
     * Renders mMealBean. An empty company or date string leaves the label's previous text in
     * place.
     */
    private void setData() {
        if (mMealBean != null) {
            if (!StringUtils.isNullOrEmpty(mMealBean.companyName)) {
                mCompanyTv.setText(mMealBean.companyName);
            }
            if (!StringUtils.isNullOrEmpty(mMealBean.vipenddate)) {
                mRementDateTv.setText("有效期至" + mMealBean.vipenddate);
                // If the end date is already past, the state label is made visible and all four
                // remaining counts in mMealBean are set to 0 before they are displayed. For
                // example, any end date earlier than now makes usepublish, usedown, usetop and
                // useref all 0.
                boolean isEarlyNow = DateUtils.isSlashDateBeforeNow(mMealBean.vipenddate);
                if (isEarlyNow) {
                    recruitEtpDateStateTv.setVisibility(View.VISIBLE);
                    mMealBean.usepublish = 0;
                    mMealBean.usedown = 0;
                    mMealBean.usetop = 0;
                    mMealBean.useref = 0;
                } else {
                    recruitEtpDateStateTv.setVisibility(View.GONE);
                }
            }
            // 自动刷新套餐状态
            if (mMealBean.autoref == 1) {
                // 开启
                mAutorefreshSwitch.setOpened(true);
            } else {
                //未开启
                mAutorefreshSwitch.setOpened(false);
            }
            // The phone from the app's home result is used whenever that object exists. contacttel
            // is used only when that object is null and contacttel is not empty.
            AppAboutEntity about = mAppcation.getHomeResult().getAbout();
            if(about != null){
                mRementCallphoneTv.setText(about.phone);
            }else if(!StringUtils.isNullOrEmpty(mMealBean.contacttel)){
                mRementCallphoneTv.setText(mMealBean.contacttel);
            }

            // Packages are appended to the existing list and the adapter is told to redraw. A null
            // or empty viplist leaves the list as it was.
            if (mMealBean.viplist != null && mMealBean.viplist.size() > 0) {
                mRecruitEtpVipBeanList.addAll(mMealBean.viplist);
                mEnterpriseSetMealAdapter.notifyDataSetChanged();
            }
            // The four counters are read after any expiry reset above.
            recruitPostNumTv.setText("" + NumberDisplyFormat.formatCount(mMealBean.usepublish)); // 可以发布职位
            recruitDownloadNumTv.setText("" + NumberDisplyFormat.formatCount(mMealBean.usedown)); // 可以简历下载数
            recruitStickNumTv.setText("" + NumberDisplyFormat.formatCount(mMealBean.usetop)); // 剩余职位置顶次数
            recruitRefshNumTv.setText("" + NumberDisplyFormat.formatCount(mMealBean.useref)); // 剩余职位刷新次数
        }
    }

    /**
     * 拨打电话
     */
    @OnClick(R.id.rement_callphone_layout_ll)
    public void onCallPhoneClick() {
        // The number is read back from the label filled in setData, so it matches what the user
        // sees. A blank label means no dialog is shown.
        final String phone = mRementCallphoneTv.getText().toString().trim();
        if (!StringUtils.isNullOrEmpty(phone)) {
            mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phone, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    // The confirm dialog is dismissed before the call permission is requested.
                    mCallDialog.dismiss();
                    requestPhonePerssion(phone);
                }
            });
        }
    }

    /**
     * Delivered on the main thread, so the progress dialog and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitBuyEvent(RecruitBuyEvent event) {
        // Acts only on the type constant given to the recharge screen. It then buys the package
        // stored in position, using the same request as onPay.
        if (event.status == 1118224) {
            nowBuyRecruitVip(mRecruitEtpVipBeanList.get(position).id + "");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters to pair with the registration in inflaterView, and unbinds so the view
        // fields are cleared along with the view.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

}
