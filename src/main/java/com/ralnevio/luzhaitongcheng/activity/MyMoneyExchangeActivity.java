/*
 * Lets the user convert between the app's points currency and its gold currency, whose display
 * names come from ConfigTypeUtils. initWidget reads the current balances and exchange rate from
 * the launching intent. exchangeClick checks the typed amount against that rate and the balance,
 * and exchangeThread sends the request. The reply arrives in dispatchNetResponse, which updates
 * the shared balanceCountBean, redraws both balances and shows a short success popup. changeType
 * is set by the radio group and steers the checks, the request and the popup text.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.BalanceCountBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.MoneyAndJfenBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

public class MyMoneyExchangeActivity extends BaseTitleBarActivity {

    /**
     * Intent extra key under which the caller passes the BalanceCountBean read in initWidget.
     */
    public static final String MY_MONEY_DATA = "money_data";

    @BindView(R.id.jfen_has_tv)
    TextView jfenHasTv;
    @BindView(R.id.money_has_tv)
    TextView moneyHasTv;
    @BindView(R.id.input_exchange_et)
    EditText inputExchangeEt;
    @BindView(R.id.exchange_submit_tv)
    TextView exchangeSubmitTv;
    @BindView(R.id.exchange_result_tv)
    TextView exchangeResultTv;
    @BindView(R.id.exchange_type_rg)
    RadioGroup exchangeTypeRg;
    @BindView(R.id.jfen_to_money_rb)
    RadioButton jfenToMoneyRb;
    @BindView(R.id.money_to_jfen_rb)
    RadioButton moneyToJfenRb;
    //兑换类型 0积分兑换元宝 1元宝兑换积分 默认0
    private int changeType = 0;
    /**
     * Set on any exchange reply, whether it succeeded or not. Once true, leaving by the title-bar
     * back button or the system back key sets result code 1010.
     */
    private boolean isExchange = false;

    /**
     * Comes from the intent extra and is null if the extra is missing. Its exchange_rate and
     * balance drive the input checks, and its points and balance are overwritten with each
     * successful reply.
     */
    private BalanceCountBean balanceCountBean;
    private LoginBean mLoginBean;
    private Unbinder mUnbinder;

    /**
     * Kept in a field so the delayed dismiss in showSuccessPopWindow can reach it. Each success
     * creates a new popup and replaces the reference.
     */
    private PopupWindow noticePopupWindow;
    /**
     * Both display names are read once, when the activity instance is constructed, and are used in
     * every label, hint and tip.
     */
    private String jfen = ConfigTypeUtils.getJifenName();
    private String gold = ConfigTypeUtils.getMoneyName();

    //兑换的金额
    private int exchangeMoneyNumber = 0;

    /**
     * 兑换接口
     */
    private void exchangeThread(int number) {
        // The login is read from preferences lazily on the first exchange and then reused.
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        }
        // If no stored login exists, nothing happens: no progress dialog is shown and no request
        // is sent.
        if (mLoginBean != null) {
            // The 20482 case of dispatchNetResponse closes this dialog.
            showProgressDialog(TipStringUtils.getTipTextAf());
            MineRemoteRequestHelper.exchange(this, mLoginBean.id, changeType, number);
        }
    }

    /**
     * Requires balanceCountBean to be non-null. It is called from initWidget only after a null
     * check, and again after each successful exchange updates the bean. Points are shown as an
     * integer, and the balance has its trailing zeros trimmed.
     */
    private void setMoneyJfenInfo() {
        jfenHasTv.setText(Html.fromHtml(Util.buildColoredText("当前" + jfen + ": ",
                String.valueOf(balanceCountBean.points), "分",
                getResources().getColor(R.color.change_color_1))));
        moneyHasTv.setText(Html.fromHtml(Util.wrapWithColorFont("当前" + gold + ": ",
                MathExtendUtil.trimTrailingZero(String.valueOf(balanceCountBean.balance)),
                getResources().getColor(R.color.change_color_15))));
    }

    private void showSuccessPopWindow(String score) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.actvity_ptr_result, null);
        noticePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        noticePopupWindow.setFocusable(true);
        noticePopupWindow.setOutsideTouchable(true);
        noticePopupWindow.update();
        noticePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.ll_main);
        // The card is 4/5 of the screen width, and its height is 4/5 of that width. For example, a
        // 1080 px wide screen gives a card 864 px wide and (int) 691.2 = 691 px high.
        int width = (int) ((DensityUtils.getDisplayMetrics(mContext).widthPixels) * 4f / 5);
        layout.getLayoutParams().width = width;
        layout.getLayoutParams().height = (int) (width * 4f / 5);
        TextView tips_detail_tv = (TextView) popupView.findViewById(R.id.tips_detail_tv);
        // With changeType 0 the user received gold, so the amount is labelled with the gold name;
        // otherwise it is labelled with the points name.
        if (changeType == 0) {//积分兑换
            tips_detail_tv.setText("您已兑换" + score + gold);
        } else {//元宝兑换
            tips_detail_tv.setText("您已兑换" + score + jfen);
        }
        noticePopupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
        // Closes the popup one second after it appears. The Handler is created on the calling
        // thread, which here is the UI thread handling the response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noticePopupWindow != null) {
                    noticePopupWindow.dismiss();
                }
            }
        }, 1000);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            //兑换
            case 20482:
                cancelProgressDialog();
                // Set before the status is checked, so a failed reply also makes the back paths
                // report 1010.
                isExchange = true;
                // Only status "500" is treated as success. "-1" shows the generic load-failure
                // toast, and any other status passes responseData to Util.showMessage.
                if (status.equals("500")) {
                    MoneyAndJfenBean moneyAndJfenBean = (MoneyAndJfenBean) responseData;
                    if (changeType == 0) {
                        balanceCountBean.balance = moneyAndJfenBean.balance;
                        balanceCountBean.points = moneyAndJfenBean.points;

                        // For points-to-gold, exchangeMoneyNumber already holds the gold count
                        // (input / rate), so it is shown as is.
                        showSuccessPopWindow(exchangeMoneyNumber + "");
                    } else {
                        balanceCountBean.points = moneyAndJfenBean.points;
                        balanceCountBean.balance = moneyAndJfenBean.balance;

                        // For gold-to-points, the shown amount is built by MathExtendUtil from the
                        // gold amount entered and balance exchange_rate, then converted to a
                        // string and trimmed of trailing zeros.
                        showSuccessPopWindow(MathExtendUtil.trimTrailingZero(MathExtendUtil.multiplyByString(exchangeMoneyNumber, balanceCountBean.exchange_rate + "") + ""));
                    }
                    // The amount is cleared and the field is blanked, so a second tap needs new
                    // input.
                    exchangeMoneyNumber = 0;
                    inputExchangeEt.setText(" ");
                    setMoneyJfenInfo();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(mActivity, MineTipStringUtils.getMineTipLower9(), responseData);
                }
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.exchange_submit_tv)
    public void exchangeClick() {
        // Input is trimmed first, so whitespace-only input counts as empty and gets the same
        // "please enter" tip.
        String inputStr = inputExchangeEt.getText().toString().trim();
        boolean isCountRight = false;
        if (TextUtils.isEmpty(inputStr)) {
            if (changeType == 0) {
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipWithString3(jfen));
            } else {
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipWithString3(gold));
            }
            return;
        } else {
            try {
                // Used only as a check: text that is not an int, including values beyond the int
                // range, gets the tip and returns before any division.
                Integer.parseInt(inputStr);
            } catch (NumberFormatException e) {
                ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipWithString3(changeType == 0 ? jfen : gold));
                return;
            }
            if (changeType == 0) {//积分
                // Points must be a whole multiple of exchange_rate. With a rate of 100, input 250
                // leaves 50 and is rejected with a tip. Input 300 leaves 0 and becomes 300 / 100 =
                // 3 gold units, which is the number sent to the server.
                exchangeMoneyNumber = (Integer.valueOf(inputStr) % balanceCountBean.exchange_rate);
                if (exchangeMoneyNumber > 0) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipWithString1(jfen));
                    return;
                } else {
                    exchangeMoneyNumber = (Integer.valueOf(inputStr) / balanceCountBean.exchange_rate);
                    isCountRight = true;
                }
            } else {
                exchangeMoneyNumber = (Integer.valueOf(inputStr));
                // The gold amount is compared with the current balance. If it is larger, a tip is
                // shown and isCountRight stays false, so no request is sent.
                if (exchangeMoneyNumber > balanceCountBean.balance) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipWithString2(gold));
                } else {
                    isCountRight = true;
                }
            }
        }

        // A request is sent only when one of the branches above set the flag.
        if (isCountRight) {
            exchangeThread(exchangeMoneyNumber);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_money_exchange);
        // Binding must follow setContentView, because it looks up the views in the layout just
        // set.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        int padding = DensityUtils.dip2px(this, 10f);
        ThemeColorUtils.applyThemeBackgroundWithPadding(exchangeSubmitTv, 0, padding, 0, padding);

        setTitle(getResources().getString(R.string.str_exchange_jfen));
        setRightTxt(getResources().getString(R.string.exchange_desc));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                if (isExchange) {
                    // The title-bar back button reports 1010 in the same way as onBackPressed, so
                    // both exit paths behave alike.
                    setResult(1010);
                }
                finish();
            }
        });
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                showActivity(MyMoneyExchangeActivity.this, MyMoneyExchangeResultActivity.class);
            }
        });
        balanceCountBean = (BalanceCountBean) getIntent().getSerializableExtra(MY_MONEY_DATA);
        jfenToMoneyRb.setText(jfen + "兑换" + gold);
        moneyToJfenRb.setText(gold + "兑换" + jfen);
        inputExchangeEt.setHint("请输入要兑换的" + jfen);
        // Checked before the listener is attached, so no callback fires. changeType therefore
        // keeps its initial 0, which matches the points hint set just above.
        jfenToMoneyRb.setChecked(true);
        exchangeTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.jfen_to_money_rb://积分兑换元宝
                        changeType = 0;
                        inputExchangeEt.setHint("请输入要兑换的" + jfen);
                        break;
                    case R.id.money_to_jfen_rb://元宝兑换积分
                        changeType = 1;
                        inputExchangeEt.setHint("请输入要兑换的" + gold);
                        break;
                }
            }
        });
        if (balanceCountBean != null) {
            setMoneyJfenInfo();
            StringBuilder desc = new StringBuilder();
            // With a rate of 100 this reads "100<points>可兑换1<gold>; 1<gold>也可以兑换100<points>". Each
            // display name is substituted where its placeholder appears.
            desc.append(balanceCountBean.exchange_rate).append(jfen + "可兑换1").append(gold).append("; ")
                    .append("1" + gold + "也可以兑换").append(balanceCountBean.exchange_rate)
                    .append(jfen);
            exchangeResultTv.setText(desc.toString());
        }
    }

    @Override
    public void onBackPressed() {
        if (isExchange) {
            setResult(1010);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in setRootView. Calling unbind a second time would throw.
        mUnbinder.unbind();
    }
}
