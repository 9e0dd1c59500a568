/*
 * Lets the user choose online payment or cash on delivery, and returns that choice to the calling
 * activity. launcher packs a cash-allowed flag and a preselected type into a Bundle and starts the
 * screen with request code 1110. initWidget decides which radio buttons to show from those extras
 * and from the payment list in the home result, then pre-checks the preselected one. Checking a
 * button restyles its border and text through the shared checked-change handler. Submitting
 * returns only a cash-or-not flag under IS_CASH_PAY, with result code 1110.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

import java.util.List;

public class TakeAwaySelectPaywayActivity extends BaseTitleBarActivity {

    @BindView(R.id.takeaway_selectpay_payway_radiobtn)
    RadioButton paywayRadioBtn;

    @BindView(R.id.takeaway_selectpay_cashpay_radiobtn)
    RadioButton cashpayRadioBtn;

    @BindView(R.id.takeaway_selectpay_paybtn)
    Button paywaySubmitBtn;

    /**
     * CASHPAYWAY and PUBLICPAYWAY are the values of both the incoming PAYWAYTYPE extra and the
     * returned IS_CASH_PAY extra.
     */
    public static final int CASHPAYWAY = 1;
    public static final String IS_CASH_PAY = "IS_CASH_PAY";
    public static final String PAYWAYTYPE = "PAYWAYTYPE";
    public static final int PUBLICPAYWAY = 0;
    /**
     * Used as the request code in launcher and again as the result code in onSubmitClick.
     */
    public static final int PayWayForResultCode = 1110;

    private Unbinder mUnbinder;
    private int cashFlag = 1; // 显示不显示货到付款
    private int paywayType = -1; // 0,1 - 在线支付，货到付款

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("选择支付方式");

        //获取参数
        cashFlag = getIntent().getIntExtra(IS_CASH_PAY, 1);
        // Defaults when an extra is absent: cashFlag 1 allows cash, and paywayType -1 pre-checks
        // nothing.
        paywayType = getIntent().getIntExtra(PAYWAYTYPE, -1);

        setBtnShapeDrawable();

        // Both buttons start in the unchecked style. setChecked further down fires the
        // checked-change handler, which then applies the checked style.
        setRadioBtnColor(paywayRadioBtn, false);
        setRadioBtnColor(cashpayRadioBtn, false);

        // 显示支付方式
        boolean hasCashPay = false;
        List<AppPaymentEntity> appSupportPayType = mAppcation.getHomeResult().getmPaymentList();
        // With no payment list, online payment is hidden. hasCashPay also stays false, so cash is hidden
        // too.
        if (appSupportPayType == null || appSupportPayType.size() == 0) {
            paywayRadioBtn.setVisibility(View.INVISIBLE);
        } else {
            // Looks for an entry whose name equals the cash type key; finding one allows the cash
            // button to appear.
            for (int i = 0; i < appSupportPayType.size(); i++) {
                AppPaymentEntity ase = appSupportPayType.get(i);
                if (PayWayType.CASH_TYPE.getKey().equals(ase.name)) {
                    hasCashPay = true;
                    break;
                }
            }

            // Online payment is hidden only when cash is the sole supported entry. For example,
            // [cash] hides it, while [cash, other] or [other] shows it.
            if (appSupportPayType.size() == 1) {
                AppPaymentEntity ase = appSupportPayType.get(0);
                if (PayWayType.CASH_TYPE.getKey().equals(ase.name)) {
                    paywayRadioBtn.setVisibility(View.INVISIBLE);
                } else {
                    paywayRadioBtn.setVisibility(View.VISIBLE);
                }
            } else {
                paywayRadioBtn.setVisibility(View.VISIBLE);
            }
        }
        //显示货到付款
        if (cashFlag == 1 && hasCashPay) {
            cashpayRadioBtn.setVisibility(View.VISIBLE);
        } else {
            cashpayRadioBtn.setVisibility(View.INVISIBLE);
        }

        // Any other value, including the default -1, leaves both buttons unchecked.
        if (paywayType == PUBLICPAYWAY) {
            paywayRadioBtn.setChecked(true);
        } else if (paywayType == CASHPAYWAY) {
            cashpayRadioBtn.setChecked(true);
        }
        cashpayRadioBtn.setText(getResources().getString(R.string.str_appsupportcash));

    }

    /**
     * iscash 1 allows the cash option, and payway 0 or 1 pre-checks a button. The choice comes
     * back through the result with code 1110.
     */
    public static void launcher(BaseActivity activity, int iscash, int payway) {

        Bundle bundle = new Bundle();
        bundle.putInt(IS_CASH_PAY, iscash);
        bundle.putInt(PAYWAYTYPE, payway);
        IntentUtils.startActivityForResult(activity, TakeAwaySelectPaywayActivity.class, bundle, PayWayForResultCode);

    }

    @OnCheckedChanged({R.id.takeaway_selectpay_payway_radiobtn, R.id.takeaway_selectpay_cashpay_radiobtn})
    public void OnCheckedChangeListener(CompoundButton buttonView, boolean isChecked) {
        // Both radio buttons share this handler, and the view id selects which one to restyle.
        switch (buttonView.getId()) {
            case R.id.takeaway_selectpay_cashpay_radiobtn:
                setRadioBtnColor(cashpayRadioBtn, isChecked);
                break;
            case R.id.takeaway_selectpay_payway_radiobtn:
                setRadioBtnColor(paywayRadioBtn, isChecked);
                break;
        }
    }

    @OnClick({R.id.takeaway_selectpay_paybtn})
    public void onSubmitClick() {
        // Cash counts only when it is both visible and checked, so a hidden cash button never
        // yields cash.
        boolean isCash = cashpayRadioBtn.getVisibility() == View.VISIBLE && cashpayRadioBtn.isChecked();
        // With cash not chosen and online payment hidden, for example when the payment list is
        // empty, nothing can be selected. A toast is shown and the screen stays open.
        if (!isCash && paywayRadioBtn.getVisibility() != View.VISIBLE) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // The result carries only whether cash was chosen: 1 for a shown, checked cash option, and 0
        // otherwise, including when neither button is checked while online payment is shown.
        intent.putExtra(IS_CASH_PAY, isCash ? CASHPAYWAY : PUBLICPAYWAY);
        //设置返回数据
        TakeAwaySelectPaywayActivity.this.setResult(PayWayForResultCode, intent);
        finish();
    }

    /**
     * 设置按钮样式
     */
    private void setBtnShapeDrawable() {
        // Fills the submit button in the skin's primary color, with 5dp corners and no border
        // width.
        int color = SkinUtils.getInstance().getPrimaryColor();
        int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5);
        GradientDrawable drawable = GradientDrawableUtils.createRoundedRect(color,
                0, color, 0, 0, radius, radius, radius, radius);
        // setBackground exists from API 16; ICE_CREAM_SANDWICH_MR1 is API 15, so older versions
        // take the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            paywaySubmitBtn.setBackground(drawable);
        } else {
            paywaySubmitBtn.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 设置单选按钮选中与未选中的样式
     */
    private void setRadioBtnColor(RadioButton button, boolean ischecked) {
        // Checked buttons get primary-color text and a 1dp primary-color border. Unchecked buttons
        // get black text and a 1dp color_e0e0e0 border. Both use 5dp corners.
        if (ischecked) {
            int color = SkinUtils.getInstance().getPrimaryColor();
            button.setTextColor(color);
            int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5);
            GradientDrawable drawable = GradientDrawableUtils.createRoundedRect(0,
                    DensityUtils.dip2px(mContext, 1), color, 0, 0, radius, radius, radius, radius);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                button.setBackground(drawable);
            } else {
                button.setBackgroundDrawable(drawable);
            }
        } else {
            button.setTextColor(getResources().getColor(R.color.main_text_color_black));
            int color = getResources().getColor(R.color.color_e0e0e0);
            int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5);
            GradientDrawable drawable = GradientDrawableUtils.createRoundedRect(0,
                    DensityUtils.dip2px(mContext, 1), color, 0, 0, radius, radius, radius, radius);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                button.setBackground(drawable);
            } else {
                button.setBackgroundDrawable(drawable);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder is set in setRootView.
        mUnbinder.unbind();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_selectpay);
        // Binding runs right after setContentView, so the layout's views already exist for the
        // lookups.
        mUnbinder = ButterKnife.bind(this);
    }

}
