/*
 * Takes a card number, expiry and CVC and turns them into a Stripe token. Callers start it with
 * launcherForResult, which puts a StripePayParam under the extra key "StripePayParam". The
 * activity reads that parameter for the displayed amount and the key used to create the token.
 * submit checks that the fields are present and the month is in range, then saveCreditCard runs
 * Stripe's card validation. On success it returns the token id and the same parameter through
 * setResult(RESULT_OK) and finishes. Failures show a toast and keep the screen open.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.stripe.StripePayParam;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class StripePayActivity extends BaseTitleBarActivity {
    /**
     * Bundle keys under which the caller reads the echoed StripePayParam and the token id from the
     * result intent.
     */
    public static final String RESULT_DATA_PARAM = "RESULT_DATA_PARAM";
    public static final String RESULT_DATA_TOKEN = "RESULT_DATA_TOKEN";
    @BindView(R.id.card_num_et)
    EditText mCardNumET;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.month_et)
    EditText mMonthET;
    @BindView(R.id.year_et)
    EditText mYearET;
    @BindView(R.id.cvc_et)
    EditText mCVCET;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Kept so onDestroy can clear the ButterKnife bindings made in setRootView.
     */
    private Unbinder binder;
    private StripePayParam mStripePayParam;
    private LoginBean loginBean;

    /**
     * Every error path shows this same tip text, whatever message is passed in.
     */
    private void handleError(String error) {
        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperM());
    }

    private void handleSuccess() {
        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperL());
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initData() {
        super.initData();
        // Without this extra, mStripePayParam is null and both initWidget and token creation fail
        // on it, so this screen expects to be opened through launcherForResult.
        mStripePayParam = (StripePayParam) getIntent().getSerializableExtra("StripePayParam");
        loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");

    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("支付详情");
        // Shows the amount from the parameter with a currency symbol in front.
        moneyTv.setText(MoneysymbolUtils.prefixCurrencySymbol(mStripePayParam.getMonkey()));
    }

    public static void launcherForResult(Activity context,StripePayParam param,int requestCode){
        Intent intent = new Intent(context,StripePayActivity.class);
        intent.putExtra("StripePayParam",param);
        context.startActivityForResult(intent,requestCode);
    }
    /**
     * Fragment overload: the result is delivered to that fragment's onActivityResult rather than
     * to the hosting activity's.
     */
    public static void launcherForResult(Fragment context,StripePayParam param,int requestCode){
        Intent intent = new Intent(context.getContext(),StripePayActivity.class);
        intent.putExtra("StripePayParam",param);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binder.unbind();
    }

    public void saveCreditCard(Card card) {
        // When overall validation fails, the checks run in order: number, expiry date, then CVC,
        // with a generic message if none of them is singled out.
        if (card.validateCard()) {
            showProgressDialog("正在支付中,请稍等...");
            Stripe stripe = new Stripe();
            // Token creation runs asynchronously with the key from the launch parameter. The
            // progress dialog opened above is closed in both callbacks.
            stripe.createToken(card, mStripePayParam.getAppKey(), new TokenCallback() {
                @Override
                public void onSuccess(Token token) {
                    cancelProgressDialog();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperN());
                    Intent resultData =new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(RESULT_DATA_TOKEN, token.getId());
                    // The launch parameter is sent back with the token, so the caller knows which
                    // payment the token belongs to.
                    bundle.putSerializable(RESULT_DATA_PARAM, mStripePayParam);
                    resultData.putExtras(bundle);
                    setResult(RESULT_OK, resultData);
                    finish();
                }

                @Override
                public void onError(Exception error) {
                    cancelProgressDialog();
                    handleError(error.getLocalizedMessage());
                }
            });
        } else if (!card.validateNumber()) {
            handleError("The card number that you entered is invalid");
        } else if (!card.validateExpiryDate()) {
            handleError("The expiration date that you entered is invalid");
        } else if (!card.validateCVC()) {
            handleError("The CVC code that you entered is invalid");
        } else {
            handleError("The card details that you entered are invalid");
        }
    }

    @OnClick(R.id.submit)
    public void submit() {
        String cardNumber = mCardNumET.getText().toString().trim();
        String cardMonth = mMonthET.getText().toString().trim();
        String cardYear = mYearET.getText().toString().trim();
        String cardCVC = mCVCET.getText().toString().trim();
        int year = 0;
        int month = 0;
        if (StringUtils.isNullOrEmpty(cardNumber)) {
            ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip20());
        } else if (StringUtils.isNullOrEmpty(cardMonth) || StringUtils.isNullOrEmpty(cardYear)) {
            ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip21());
        } else {
            // Integer.parseInt throws NumberFormatException if the year or month text is not a
            // whole number.
            year = Integer.parseInt(cardYear);
            month = Integer.parseInt(cardMonth);

            // Only the month range is checked here. For example, 0 or 13 is rejected, while the
            // year is left to the card's own expiry validation.
            if (month < 1 || month > 12) {
                ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip22());
            } else if (StringUtils.isNullOrEmpty(cardCVC)) {
                ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip23());
            } else {
                // Month and year are parsed again from the same strings, giving the same values as
                // year and month above.
                Card card = new Card(cardNumber, Integer.valueOf(Integer.parseInt(cardMonth)), Integer.valueOf(Integer
                        .parseInt(cardYear)), cardCVC);
                saveCreditCard(card);
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_pay);
        // The Unbinder returned here is the one released in onDestroy.
        binder = ButterKnife.bind(this);
    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            // Routes a click on the submit view to the same submit() used by the @OnClick binding.
            case R.id.submit:
                submit();
                break;
            default:
                break;
        }
    }
}
