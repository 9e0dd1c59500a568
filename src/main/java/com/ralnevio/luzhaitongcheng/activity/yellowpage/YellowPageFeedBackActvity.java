/*
 * Lets a user report an entry's name, address or phone as wrong, with an optional note and a
 * contact phone. initWidget wires the title bar's right button to reedBackResultThread, reads the
 * entry id from the intent and prefills the phone from the stored user. The request's reply
 * arrives in dispatchNetResponse under tag 9, which shows the outcome and resets the form on
 * success.
 */
package com.ralnevio.luzhaitongcheng.activity.yellowpage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.YellowPageRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.YellowPageTipStringUtils;

public class YellowPageFeedBackActvity extends BaseTitleBarActivity {
    /**
     * Intent extra key whose value is read into mYellowId and sent with the correction.
     */
    public static final String FEEDRESULT = "result";

    @BindView(R.id.et_feedback_content)
    EditText feddbackEt;
    @BindView(R.id.et_phone)
    EditText phoneEt;

    @BindView(R.id.cb_name)
    CheckBox nameCb;
    @BindView(R.id.cb_address)
    CheckBox addressCb;
    @BindView(R.id.cb_phone)
    CheckBox phoneCb;

    private String mYellowId;
    private Unbinder mUnbinder;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_yellow_feeeback);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getResources().getString(R.string.str_yellow_feedback));
        setRightTxt(getResources().getString(R.string.str_submit));
        // The right-hand title bar button is the submit action.
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View clickView) {
                reedBackResultThread();
            }
        });

        mYellowId = getIntent().getStringExtra(FEEDRESULT);
        // The phone field is prefilled only when a stored user with a non-empty mobile exists;
        // otherwise it stays empty for manual entry.
        LoginBean mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");

        if (mLoginBean != null && !StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
            phoneEt.setText(mLoginBean.mobile);
        }
    }

    /** 提交反馈的结果 */
    private void reedBackResultThread() {
        // Each checkbox becomes a 1 or 0 flag, e.g. name and phone checked give 1, 0, 1.
        int isFalseName = nameCb.isChecked() ? 1 : 0;
        int isFalseAddress = addressCb.isChecked() ? 1 : 0;
        int isFalsePhone = phoneCb.isChecked() ? 1 : 0;

        // At least one box must be checked; if none is, a tip is shown and no request is made.
        if (isFalseName == 0 && isFalseAddress == 0 && isFalsePhone == 0) {
            ToastUtils.showShortToastText(mActivity, YellowPageTipStringUtils.getYellowPageTipText1());
        } else {
            // Without an entry id nothing is sent and no message is shown.
            if (!StringUtils.isNullOrEmpty(mYellowId)) {
                showProgressDialog(getString(R.string.str_submit_warn));
                YellowPageRequestHelper.getYellowCorrect(this, mYellowId, isFalseName, isFalseAddress, isFalsePhone,
                        feddbackEt.getText().toString().trim(), phoneEt.getText().toString().trim());
            }
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The progress dialog opened before the request is closed whatever the response.
        cancelProgressDialog();
        switch (responseTag) {
            case 9:
                // On success the note and checkboxes are reset, while the phone field is kept for
                // a later report.
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextK());
                    feddbackEt.setText("");// /清空上次填写内容
                    nameCb.setChecked(false);
                    addressCb.setChecked(false);
                    phoneCb.setChecked(false);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields when the activity is destroyed.
        mUnbinder.unbind();
    }
}
