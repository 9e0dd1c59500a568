/*
 * Fragment screen where a logged-in user picks a membership package, confirms contact details and
 * buys the package with a balance or a recharge. inflaterView binds the views, subscribes to
 * EventBus and starts the package-list request. That reply arrives in dispatchNetResponse under
 * tag 593940; setData then fills the contact fields and the list and preselects the current
 * package. Submitting checks the three fields and the selected position, then opens a payment
 * dialog. Paying calls nowBuyRecruitVip, whose reply under tag 593972 opens the success screen. A
 * RecruitBuyEvent can restart the purchase using the strings and position cached at the last
 * submit.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitEtpRementSetMealAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBuyOperaEntity;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpIndexBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpVipBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.RecruitTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.dialog.RecruitBuyNumServiceDialog;
import com.ralnevio.luzhaitongcheng.widget.LimitChWatcherText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitEtpRementNoFragment extends BaseTitleBarFragment {
    @BindView(R.id.recruit_etp_rement_top_iv)
    ImageView etpRementTopIv;
    @BindView(R.id.etp_rement_set_meal_lv)
    IListView etpRementSetMealLv;
    @BindView(R.id.etp_rement_submit_btn)
    Button etpRementSubmitBtn;
    @BindView(R.id.etp_rement_call_phone_tv)
    TextView etpRementCallPhoneTv;
    @BindView(R.id.etp_rement_edit)
    EditText etpRementEdit;
    @BindView(R.id.etp_rement_phone_edit)
    EditText etpRementPhoneEdit;
    @BindView(R.id.etp_rement_company_edit)
    EditText etpRementCompanyEdit;
    @BindView(R.id.recruit_enterprise_scrollview)
    ScrollView recruitEnterpriseScrollview;


    /**
     * Set when views are bound in inflaterView and released in onDestroyView.
     */
    private Unbinder mUnbinder;

    /**
     * The adapter is built on this same list instance, so after setData appends to it,
     * notifyDataSetChanged is enough to show the new rows.
     */
    private List<RecruitEtpVipBean> mEtpVipList;
    private RecruitEtpRementSetMealAdapter mEtpRementSetMealAdapter;
    /**
     * Index into mEtpVipList of the chosen package; -1 means nothing is chosen yet, and submit
     * refuses in that case.
     */
    private int mEtpVipPosition=-1;

    /**
     * Reply of the list request; commitWorkVipThread reads its balance for the payment dialog.
     */
    private RecruitEtpIndexBean mEtpIndexBean;

    private LoginBean mLoginBean;

    private Dialog mCallDialog;

    /**
     * These three strings are cached at submit time so onRecruitBuyEvent can repeat the purchase
     * with the same values.
     */
    private String workVipStr;
    private String rementPhoneStr;
    private String companyStr;


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = setContentView(inflater, container, R.layout.fragment_recruit_etp_rement);
        // Registration comes after binding and is undone in onDestroyView, so events only reach
        // the fragment while its views exist.
        mUnbinder = ButterKnife.bind(this, contextView);
        EventBus.getDefault().register(this);
        initView();
        return contextView;
    }
    private void initView(){
        ViewGroup.LayoutParams params = etpRementTopIv.getLayoutParams();
        // Keeps the banner at a 407:1080 aspect of screen width; for example, a 720 px width gives
        // 720*407/1080 = 271 px. Multiplying first avoids the integer division dropping the
        // fraction too early.
        params.height=mAppcation.screenWidth*407/1080;
        int pad10verticle = DensityUtils.dip2px(mContext,10);
        // With no stored login bean, neither the list request nor the purchase request is sent.
        mLoginBean= (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mEtpVipList=new ArrayList<RecruitEtpVipBean>();
        mEtpRementSetMealAdapter=new RecruitEtpRementSetMealAdapter(mContext,mEtpVipList);
        etpRementSetMealLv.setAdapter(mEtpRementSetMealAdapter);
        etpRementSetMealLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is what submit and nowBuyRecruitVip later use to read the chosen
                // package.
                mEtpVipPosition=position;
                mEtpRementSetMealAdapter.setSelectedPosition(position);
            }
        });

        // Attaches LimitChWatcherText with a limit of 16 to the first contact field.
        etpRementEdit.addTextChangedListener(new LimitChWatcherText(16,etpRementEdit));
        // The reply is handled asynchronously in dispatchNetResponse under tag 593940.
        recruitWorkComVipListThread();
    }
    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /***
     *  点击拨打电话
     */
    @OnClick(R.id.etp_rement_call_phone_ll)
    public void etpRementCallphoneClick(){
        // The number shown here is filled by setData; when it is empty, the tap does nothing.
        final String phone = etpRementCallPhoneTv.getText().toString().trim();
        if(!StringUtils.isNullOrEmpty(phone)){
            mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phone, new DialogCallBack() {
                @Override
                public void onCallBack() {
                    // The dialog is dismissed first, then the phone permission request runs with
                    // the captured number.
                    mCallDialog.dismiss();
                    requestPhonePerssion(phone);
                }
            });
        }
    }

    /***
     *  点击提交或者购买
     */
    @OnClick(R.id.etp_rement_submit_btn)
    public void etpRementSubmitClick(){
        commitWorkVipThread();
    }

    private void commitWorkVipThread(){
        // Each field is checked in order, and the first empty one shows its own toast and stops
        // the submit.
        workVipStr=etpRementEdit.getText().toString().trim();
        if(StringUtils.isNullOrEmpty(workVipStr)){
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText17());
            return;
        }
        rementPhoneStr=etpRementPhoneEdit.getText().toString().trim();
        if(StringUtils.isNullOrEmpty(rementPhoneStr)){
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText14());
            return;
        }

        companyStr=etpRementCompanyEdit.getText().toString().trim();
        if(StringUtils.isNullOrEmpty(companyStr)){
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText10());
            return;
        }

        // The package choice is checked last, so field toasts take priority over the selection
        // toast.
        if(mEtpVipPosition==-1){
            ToastUtils.showShortToastText(mContext, RecruitTipStringUtils.getRecruitTipText19());
            return;
        }
        // The dialog receives the chosen package's costprice and the account balance. onPay buys
        // directly, and onRecharge opens the recharge screen with the amount the dialog supplies.
        new RecruitBuyNumServiceDialog(mContext, mEtpVipList.get(mEtpVipPosition).costprice, mEtpIndexBean.balance, new RecruitBuyNumServiceDialog.RecruitBuyNumInterface() {
            @Override
            public void onPay() {
                nowBuyRecruitVip(workVipStr,rementPhoneStr,companyStr);
            }

            @Override
            public void onRecharge(double account) {
                RecruitBuyOperaEntity recruitBuyOperaEntity=new RecruitBuyOperaEntity();
                // This is the same type value that onRecruitBuyEvent matches against event.status.
                recruitBuyOperaEntity.type= 1118224;
                RecruitRechargeMoneyActivity.launchRecruitRechargeMoneyActivity(mContext,recruitBuyOperaEntity,account);
            }

        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitBuyEvent(RecruitBuyEvent event){
        // Only events with this status resume the purchase, and only when all three strings cached
        // by the last submit are non-empty.
        if(event.status== 1118224){
            if(!StringUtils.isNullOrEmpty(workVipStr)
                    &&!StringUtils.isNullOrEmpty(rementPhoneStr)
                    &&!StringUtils.isNullOrEmpty(companyStr)){
                nowBuyRecruitVip(workVipStr,rementPhoneStr,companyStr);
            }
        }
    }

    /***
     * 立即购买服务
     */
    private void nowBuyRecruitVip(String workvip,String phone,String companyName){
        if(mLoginBean!=null){
            // The progress dialog stays up until the 593972 reply cancels it.
            showProgressDialog();
            // The chosen package id is sent as a string along with the user id and the three
            // contact values; the other arguments are fixed constants.
            RecruiRequestHelper.getWorkCompayService(this,mLoginBean.id,mEtpVipList.get(mEtpVipPosition).id+"",null,1,workvip,phone,companyName,0,0);
        }
    }

    /***
     *  会员列表
     */
    private void recruitWorkComVipListThread(){
        if(mLoginBean!=null){
            // loading() is ended by loadSuccess or loadFailure in dispatchNetResponse.
            loading();
            RecruiRequestHelper.recruitWorkComVipList(this,mLoginBean.id);
        }
    }


    private void setData(){
        if(mEtpIndexBean!=null){
            // The contact phone shown is the app's about phone when the home result has one; the
            // server's mobile is used only when about is null.
            AppAboutEntity app=mAppcation.getHomeResult().getAbout();
            if(app!=null){
                etpRementCallPhoneTv.setText(app.phone);
            }else{
                if(!StringUtils.isNullOrEmpty(mEtpIndexBean.mobile)){
                    etpRementCallPhoneTv.setText(mEtpIndexBean.mobile);
                }
            }

            // Only non-empty server values overwrite the fields, so blank values leave the current
            // text in place.
            if(!StringUtils.isNullOrEmpty(mEtpIndexBean.contactname)){
                etpRementEdit.setText(mEtpIndexBean.contactname);
            }
            if(!StringUtils.isNullOrEmpty(mEtpIndexBean.contacttel)){
                etpRementPhoneEdit.setText(mEtpIndexBean.contacttel);
            }
            if(!StringUtils.isNullOrEmpty(mEtpIndexBean.companyName)){
                etpRementCompanyEdit.setText(mEtpIndexBean.companyName);
            }

            if(mEtpIndexBean.viplist!=null && mEtpIndexBean.viplist.size()>0){
                // The packages are appended, then the first one whose id equals vipid becomes the
                // selection. For example, ids 3, 5, 7 with vipid 5 select position 1. With no
                // match, the earlier selection is kept.
                mEtpVipList.addAll(mEtpIndexBean.viplist);
                for (int i=0;i<mEtpVipList.size();i++){
                    if(mEtpVipList.get(i).id==mEtpIndexBean.vipid){
                        mEtpVipPosition=i;
                        mEtpRementSetMealAdapter.setSelectedPosition(i);
                        break;
                    }
                }
                mEtpRementSetMealAdapter.notifyDataSetChanged();
            }

            // Restyles the submit button with the theme card and 10 dp of vertical padding before
            // setting its buy label.
            int pad10spStyle=DensityUtils.dip2px(mContext,10);
            ThemeColorUtils.applyThemeCardWithPadding(etpRementSubmitBtn,0,pad10spStyle,0,pad10spStyle);
            etpRementSubmitBtn.setText("立即购买");

            // The scroll to the top is posted 100 ms later instead of run immediately, so it runs
            // after this pass of view updates has finished.
            recruitEnterpriseScrollview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recruitEnterpriseScrollview.scrollTo(0,0);
                }
            },100);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class sees every reply first, then the tags are handled here.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag){
            // List reply: status "500" is treated as success, "-1" shows the network-failure text,
            // and any other status shows the generic failure state.
            case 593940:
                if(status.equals("500")){
                    loadSuccess();
                    mEtpIndexBean= (RecruitEtpIndexBean) responseData;
                    setData();
                }else if(status.equals("-1")){
                    loadFailure(TipStringUtils.getNetworkLoadFailedText());
                }else{
                    loadFailure();
                }
                break;
            case 593972:
                // The progress dialog is cancelled for every outcome before the status is
                // examined.
                cancelProgressDialog();
                if(status.equals("500")){
                    // On success, other screens are notified through RecruitMethodEvent, and the
                    // success screen receives the package that was bought.
                    EventBus.getDefault().post(new RecruitMethodEvent(null, 1052694));
                    RecruitBuyOperaEntity recruitBuyOperaEntity=new RecruitBuyOperaEntity();
                    recruitBuyOperaEntity.type= 1118224;
                    recruitBuyOperaEntity.object=mEtpVipList.get(mEtpVipPosition);
                    RecruitRechargeSuccedActivity.launchRecruitRechargeSuccedActivity(mContext,recruitBuyOperaEntity);
                }else if(status.equals("-1")){
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                }else{
                    // Other statuses pass responseData to Util.showMessage along with the generic
                    // failure text.
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(),responseData);
                }
                break;
        }
    }

    /***
     * 设置带有颜色和padding的背景弧形
     * @param view
     * @param paddingLeft
     * @param paddingTop
     * @param paddingRight
     * @param paddingBottom
     */
    public void setBtnBgWithPaddingColor(View view, int paddingLeft,int paddingTop,int paddingRight,int paddingBottom) {
        // Fills a rounded rectangle with text_white_color and a 4 dp radius on all four corners,
        // then applies the given padding.
        int textColor = mContext.getResources().getColor(R.color.text_white_color);
        int radius=DensityUtils.dip2px(BaseApplication.getInstance(),4);
        view.setBackgroundDrawable(GradientDrawableUtils.createRoundedRect(textColor, 0, textColor, 0, 0, radius, radius, radius,radius));
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in inflaterView, and unbind then clears
        // every bound view field.
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

}
