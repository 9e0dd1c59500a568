/*
 * Bottom sheet that asks the user to pay an amount in the app's currency, either straight from the
 * balance or by topping up the shortfall first. The constructor stores amount, balance and
 * callback. onCreate sets the window to full width at the bottom, inflates the layout and hands
 * its root to bindViews. bindViews finds the views, picks the pay mode by comparing amount with
 * balance, fills the texts and wires both buttons. The pay button only reports the choice to the
 * callback and then closes; the dialog moves no money itself.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

public class RecruitBuyNumServiceDialog extends Dialog {

    private Context context;

    //页面控件
    //返回按钮
    private ImageView closeButton;
    //支付方式标题（支付/余额）
    private TextView titleText;
    //支付金额或余额
    private TextView countText;
    //总金额
    private TextView totalText;
    //需要的货币
    private TextView needText;
    //还需金额
    private TextView balanceText;
    //支付按钮
    private Button payButton;

    /**
     * Row showing how much is still missing; visible only in recharge mode.
     */
    private RelativeLayout balanceLayout;

    //数据
    private double shortfall;
    /**
     * Price to pay, shown as the total and compared with the balance.
     */
    private double amount;
    /**
     * Current balance; shown instead of the amount when it is too low.
     */
    private double balance;
    //0 支付      1为充值
    private int payMode;

    /**
     * May be null, in which case the pay button just closes the dialog.
     */
    private RecruitBuyNumInterface callback;

    public RecruitBuyNumServiceDialog(Context context, double amount, double balance, RecruitBuyNumInterface callback) {
        super(context, R.style.NewDialog);
        this.context = context;
        this.amount = amount;
        this.balance = balance;
        this.callback = callback;
    }

    /**
     * Runs once from onCreate; payMode and shortfall are fixed here and read later by the pay
     * button.
     */
    private void bindViews(View dialogView) {
        closeButton = (ImageView) dialogView.findViewById(R.id.recruit_buy_num_dialog_close_button);
        titleText = (TextView) dialogView.findViewById(R.id.recruit_buy_num_dialog_title_text);
        countText = (TextView) dialogView.findViewById(R.id.recruit_buy_num_dialog_count_text);
        needText = (TextView) dialogView.findViewById(R.id.recruit_buy_num_dialog_need_text);
        balanceText = (TextView) dialogView.findViewById(R.id.recruit_buy_num_dialog_balance_text);
        payButton = (Button) dialogView.findViewById(R.id.recruit_buy_num_dialog_button);
        balanceLayout = (RelativeLayout) dialogView.findViewById(R.id.recruit_buy_num_dialog_balance_layout);
        totalText = (TextView) dialogView.findViewById(R.id.recruit_buy_num_dialog_amount_total);

        // The double is concatenated as is, so 12 shows as "12.0" after the currency symbol.
        totalText.setText(MoneysymbolUtils.getCurrencySymbol() + amount);
        needText.setText("还需" + ConfigTypeUtils.getMoneyName());

        // Equality counts as enough: amount 10 with balance 10 pays directly.
        if (amount <= balance) {
            payMode = 0;
            countText.setText(amount + "个");
            titleText.setText(ConfigTypeUtils.getMoneyName() + "支付");
            payButton.setText("确认支付");
            balanceLayout.setVisibility(View.GONE);
        } else {
            payMode = 1;
            // In recharge mode the count line shows the balance, not the amount.
            countText.setText(balance + "个");
            titleText.setText(ConfigTypeUtils.getMoneyName() + "余额");
            payButton.setText("去充值并支付");
            balanceLayout.setVisibility(View.VISIBLE);
            // For amount 10 and balance 3.5 this branch runs, and shortfall is the difference
            // returned by MathExtendUtil.subtract2, shown in the balance row.
            shortfall = MathExtendUtil.subtract2(amount, balance);
            balanceText.setText(shortfall + "个");
        }

        int border = DensityUtils.dip2px(context, 10);
        // Theme-coloured card with 10 dp vertical padding on the pay button.
        ThemeColorUtils.applyThemeCardWithPadding(payButton, 0, border, 0, border);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitBuyNumServiceDialog.this.dismiss();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the mode chosen in bindViews, not a fresh comparison.
                if (payMode == 0) {
                    if (callback != null) {
                        callback.onPay();
                    }
                } else {
                    if (callback != null) {
                        // shortfall is only set in recharge mode; in pay mode it stays 0 and is
                        // never sent.
                        callback.onRecharge(shortfall);
                    }
                }
                // Closes after notifying, with or without a callback.
                RecruitBuyNumServiceDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.UserDetailDialog);
        // Zero decor padding lets the sheet reach both screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Bottom gravity plus WRAP_CONTENT height makes it a sheet sized to its content.
        dialogWindow.setGravity(Gravity.BOTTOM);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_recruit_buy_num_service, null);
        setContentView(dialogView);

        bindViews(dialogView);
    }

    /**
     * onPay is called when the balance covers the amount; onRecharge gets the missing amount
     * otherwise.
     */
    public interface RecruitBuyNumInterface {
        void onPay();

        void onRecharge(double number);
    }
}
