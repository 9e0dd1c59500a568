/*
 * Shows the errand-runner VIP application screen: initData takes the service phone from the app's
 * home result, then initView uses the logged-in user's runvip value to show either the application
 * form or a status panel. Only for runvip 0 does the title bar's right button submit, through
 * commit, which checks the fields, requires login and sends the request via DeliveryHelper.
 * dispatchNetResponse handles the reply; on success it marks the cached user as pending (runvip 2)
 * and closes the screen. The phone icon either dials the service number after a confirm dialog or
 * opens a support screen.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.DeliveryHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

/**
 * 跑腿申请VIP
 */

public class RunErrandsApplyVipActivity extends BaseTitleBarActivity {

    @BindView(R.id.img_tip)
    ImageView mtipIconIv;
    @BindView(R.id.et_runerrands_apply_name)
    EditText mnameEt;
    @BindView(R.id.et_runerrands_apply_mobile)
    EditText mmobileEt;
    @BindView(R.id.et_runerrands_apply_desc)
    EditText mdescEt;
    @BindView(R.id.tv_runerrands_about_phone)
    TextView msysphoneTv;
    @BindView(R.id.ll_apply)
    LinearLayout applyLl;
    @BindView(R.id.ll_state)
    LinearLayout stateLl;
    @BindView(R.id.img_org_state)
    ImageView stateImg;
    @BindView(R.id.tv_org_state)
    TextView stateTv;

    Unbinder unbinder;

    /**
     * Snapshot of the logged-in user taken in initView; dispatchNetResponse changes its runvip and
     * writes it back, and it stays null if nobody was logged in when the screen opened.
     */
    private LoginBean mLoginBean;
    /**
     * Service phone from the about entity; it stays null when the home result has no about entity,
     * and then the phone icon opens the support screen instead of dialing.
     */
    String sysMobile;

    /**
     * Opens this screen with startActivityForResult, so the caller's onActivityResult receives
     * requestCode when this screen finishes.
     */
    public static void launcherForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RunErrandsApplyVipActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_runerrands_apply_vip);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout and every later step uses these fields.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        AppAboutEntity aboutEntity = BaseApplication.getInstance().getHomeResult().getAbout();
        if (aboutEntity != null) {
            sysMobile = aboutEntity.phone;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();

    }

    private void initView() {
        setTitle(getString(R.string.txt_runerrands_homepage_apply_vip));
        // Sizes the banner to full screen width with a 720:449 aspect; multiplying before dividing
        // keeps integer precision, e.g. a width of 1080 gives 1080*449/720 = 673 px high.
        mtipIconIv.getLayoutParams().width = BaseApplication.screenWidth;
        mtipIconIv.getLayoutParams().height = BaseApplication.screenWidth * 449 / 720;
        // Needs initData to have run first; if sysMobile is still null, the TextView shows
        // nothing.
        msysphoneTv.setText(sysMobile);
        mLoginBean = BaseApplication.getInstance().getLoginUser();
        if (mLoginBean != null) {
            // runvip 0 shows the editable form prefilled with the account's nickname and mobile.
            // Values 1, 2 and 3 hide it and show the state panel, with a message and icon for an
            // existing VIP, a pending review or a suspended VIP. Any other value leaves both
            // layouts as the XML declares them.
            switch (mLoginBean.runvip) {
                case 0:
                    applyLl.setVisibility(View.VISIBLE);
                    stateLl.setVisibility(View.GONE);
                    mnameEt.setText(mLoginBean.nickname);
                    mmobileEt.setText(mLoginBean.mobile);
                    // Only the form state sets up the right-side submit action, so the status
                    // states have no way to submit.
                    setRightTxt(getString(R.string.txt_mine_title_submitted));
                    setmOnRightClickListener(new OnTitleBarRightClickListener() {
                        @Override
                        public void onRightClick(View v) {
                            commit();
                        }
                    });
                    break;
                case 1:
                    applyLl.setVisibility(View.GONE);
                    stateLl.setVisibility(View.VISIBLE);
                    stateTv.setText("您已经是VIP商家了哦");
                    stateImg.setImageDrawable(getResources().getDrawable(R.drawable.org_success));
                    break;
                case 2:
                    applyLl.setVisibility(View.GONE);
                    stateLl.setVisibility(View.VISIBLE);
                    stateTv.setText("您的申请还在审核中，请等待");
                    stateImg.setImageDrawable(getResources().getDrawable(R.drawable.org_checking));
                    break;
                case 3:
                    stateImg.setImageDrawable(getResources().getDrawable(R.drawable.org_stop));
                    stateTv.setText("暂停服务状态的VIP商家无需再次申请，但无法使用特权");
                    applyLl.setVisibility(View.GONE);
                    stateLl.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void commit() {
        // Fields are trimmed first, so input of only spaces counts as empty; name is checked
        // before mobile, and the description may stay empty.
        final String name = mnameEt.getText().toString().trim();
        final String mobile = mmobileEt.getText().toString().trim();
        final String desc = mdescEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(name)) {
            ToastUtils.showToast(getString(R.string.txt_runerrands_select_hint1), 3000);
            return;
        }
        if (StringUtils.isNullOrEmpty(mobile)) {
            ToastUtils.showToast(getString(R.string.txt_runerrands_select_hint2), 3000);
            return;
        }

        // Submission waits for login: the callback supplies the user whose id goes into the
        // request, and a null user means nothing is sent.
        LoginActivity.navigateNeedLogin(this, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginUser) {
                if (loginUser != null) {
                    // The progress dialog opened here is closed by dispatchNetResponse, which
                    // cancels it for every response tag.
                    showProgressDialog();
                    DeliveryHelper.applyVipUser(RunErrandsApplyVipActivity.this, loginUser.id, name, mobile, desc);
                }
            }
        });

    }

    @Override
    @OnClick({R.id.img_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_tel: {
                // Without a service number, the icon opens the support screen; with one, a dialog
                // shows the number, and only confirming it asks for phone permission to call it.
                if (StringUtils.isNullOrEmpty(sysMobile)) {
                    IntentUtils.startActivityClearTop(mContext, KeFuActivity.class);
                } else {
                    DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, sysMobile, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            requestPhonePerssion(sysMobile);
                        }
                    });
                }
            }
            break;

        }
    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object
            responseData) {
        // The superclass sees the response first, and the dialog is cancelled before any tag
        // check, so it is closed even for unhandled tags or failures.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        switch (responseTag) {
            case 20504: {//申请vip
                // Status "500" is the branch this code treats as an accepted application. It shows
                // the server message or the fallback, sets the cached runvip to 2 (the value
                // initView maps to the under-review panel), saves the user and closes the screen.
                if ("500".equals(status)) {
                    Util.showServerMessageWithFallback(mContext, "申请已发送，请等待审核结果", responseJson);
                    if (mLoginBean != null) {
                        mLoginBean.runvip = 2;
                        BaseApplication.getInstance().setLoginUser(mLoginBean);
                    }
                    finish();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessageWithFallback(mContext, "提交申请失败", responseJson);
                }
            }
            break;
        }

    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

}
