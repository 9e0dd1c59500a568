/*
 * Shows a coupon-claim dialog whose content depends on a status code given at construction. Code 0
 * sends a claim request and shows loading, 1 shows success, 2 shows the not-eligible text, 3 shows
 * the inviter's offer with the user's avatar, and 4 shows already claimed. onCreate binds the
 * views, sizes them from the screen width, fills in the coupon value from the invite, reads the
 * logged-in user and then calls showStatus with the initial code. The claim request answers on the
 * handler, which turns the server's info code into status 1, 4 or 2 and reports it to the
 * CallBack. Each status sets four view groups through the set*Visible helpers.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.coupon.MineCouponActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.OinviteBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

/**
 * 优惠券领取
 */
public class CouponDialog extends Dialog {
    /**
     * Holds the initial display code passed to showStatus at the end of onCreate.
     */
    private int status;

    private Context context;

    private TextView descriptionText;

    private TextView discountHint;

    private LinearLayout discountLayout;

    private FrameLayout animationFrame;

    private TextView cancelButton;

    private TextView okButton;

    private TextView nicknameText;

    private TextView couponTypeText;

    private TextView moneySymbolText;

    private ImageView closeButton;

    private TextView myCouponsLink;

    private TextView resultText;

    private TextView valueText;
    private LinearLayout loadingLayout;

    private LinearLayout resultLayout;

    private LinearLayout rootLayout;

    private LoginBean loginUser;

    private ImageView loadingAnimation;

    private BitmapManager bitmapManager = BitmapManager.getInstance();

    private CircleImageView avatar;

    /**
     * Supplies the coupon value shown in onCreate, the ids for the claim request and the offer
     * text for status 3. It may be null.
     */
    private OinviteBean invite;

    private View loadingView;

    private CallBack callback;

    /**
     * Set in onCreate and appended to the amounts in the status 3 text.
     */
    private String currencySymbol;

    public CouponDialog(Context context, int status, OinviteBean invite, CallBack callback) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.status = status;
        this.invite = invite;
        this.callback = callback;
    }

    /**
     * The cancel, ok and close buttons call hide(), which hides the window without dismissing the
     * dialog. The my-coupons link opens the coupon list and leaves the dialog in place.
     */
    private void bindClickListeners() {
        myCouponsLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.startActivityClearTop(context, MineCouponActivity.class);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {  //取消

            @Override
            public void onClick(View v) {
                hide();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hide();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * This handler is passed to the claim request in showStatus(0). Message what 1 carries a
     * NetStatus result, and what 2 carries an error whose json text is shown as a message.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    NetStatus netStatus = (NetStatus) msg.obj;
                    // The status shown and the value sent to the callback differ. For "500" the
                    // dialog shows status 1 and sends 1. For "504" it shows status 4 but sends 0.
                    // Any other info shows status 2 and sends 2.
                    if ("500".equals(netStatus.info)) {     //领取成功
                        showStatus(1);
                        if (callback != null) {
                            callback.onStatusChanged(1);
                        }
                    } else if ("504".equals(netStatus.info)) { //已领取
                        showStatus(4);
                        if (callback != null) {
                            callback.onStatusChanged(0);
                        }
                    } else {
                        showStatus(2);
                        if (callback != null) {
                            callback.onStatusChanged(2);
                        }
                    }
                    break;
                case 2:
                    NetStatus netError = (NetStatus) msg.obj;
                    Util.showMessage(context, TipStringUtils.getTipTextC(), netError.json);
                    break;
            }
        }
    };

    private void showStatus(int status) {
        // Cases 0, 1, 2 and 4 set all four visibility groups, so no layout is left over from an
        // earlier status. Case 3 sets its four groups in a different order.
        switch (status) {
            case 0:   //领取中
                setResultVisible(false);
                setDiscountVisible(false);
                setAvatarVisible(false);
                setLoadingVisible(true);
                // A claim needs both a logged-in user and an invite. Without either, the code goes
                // straight to the not-eligible status 2 and no request is sent.
                if (loginUser != null && invite != null) {
                    MineRemoteRequestHelper.gantCouponList(context, loginUser.id, invite.p_coupon, invite.fromuser, handler);
                    return;
                } else {
                    showStatus(2);
                }
                break;
            case 1:  //领取成功

                setResultVisible(true);
                setDiscountVisible(false);
                setAvatarVisible(false);
                setLoadingVisible(false);
                resultText.setText("领取成功！");
                Drawable testDrawable = context.getResources().getDrawable(R.drawable.ico_gant_success);
                // setCompoundDrawables draws with the drawable's own bounds, so bounds must be set
                // first. Without them the icon would have zero size.
                testDrawable.setBounds(0, 0, testDrawable.getMinimumWidth(), testDrawable.getMinimumHeight());
                resultText.setCompoundDrawables(testDrawable, null, null, null);
                descriptionText.setText("可在“我-我的优惠券”中查看");
                break;
            case 2:
                setResultVisible(false);
                setDiscountVisible(true);
                setAvatarVisible(false);
                setLoadingVisible(false);
                descriptionText.setText("该优惠券仅限在" + context.getString(R.string.forum_name) + "从未有过支付行为的用户领取");
                break;
            case 3:
                setLoadingVisible(false);
                setResultVisible(false);
                setDiscountVisible(false);
                setAvatarVisible(true);
                // Type 1 shows a fixed amount: money "5.00" becomes "5" followed by the currency
                // unit. Type 2 formats p as a percentage together with x and the unit. Any other
                // type, or a null invite, leaves the description text unchanged.
                if (invite != null && invite.y_money_type.type == 1) {
                    descriptionText.setText(context.getString(R.string.text_merchant_discount_message_money, MathExtendUtil.trimTrailingZero(invite.y_money_type.money) + currencySymbol));
                } else if (invite != null && invite.y_money_type.type == 2) {
                    descriptionText.setText(context.getString(R.string.text_merchant_discount_message_discount, MathExtendUtil.trimTrailingZero(invite.y_money_type.p) + "%", MathExtendUtil.trimTrailingZero(invite.y_money_type.x), currencySymbol));
                }
                break;
            case 4: //已领取过了，您可以到我的优惠券中查看

                setResultVisible(true);
                setDiscountVisible(false);
                setAvatarVisible(false);
                setLoadingVisible(false);
                resultText.setText("你已领取了该优惠券！");
                // Removes the success icon that status 1 may have set on the same view.
                resultText.setCompoundDrawables(null, null, null, null);
                descriptionText.setText("可在“我-我的优惠券”中查看");
                break;
        }

    }

    private void setLoadingVisible(boolean isVisible) {
        // In loading mode, the loading box replaces the animation frame and the description is
        // hidden. The image on loadingAnimation must be an AnimationDrawable, or the cast throws.
        if (isVisible) {
            animationFrame.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);

            descriptionText.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = ((AnimationDrawable) loadingAnimation.getDrawable());
            animationDrawable.start();
        } else {
            animationFrame.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);

            descriptionText.setVisibility(View.VISIBLE);

            AnimationDrawable animationDrawable = ((AnimationDrawable) loadingAnimation.getDrawable());
            animationDrawable.stop();
        }

    }

    private void setAvatarVisible(boolean isVisible) {
        // The avatar, nickname and close button appear only in status 3. Every other status shows
        // loadingView instead.
        if (isVisible) {
            avatar.setVisibility(View.VISIBLE);
            nicknameText.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.GONE);
            nicknameText.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }

    }

    private void setDiscountVisible(boolean isVisible) {
        if (isVisible) {
            discountLayout.setVisibility(View.VISIBLE);
            discountHint.setVisibility(View.VISIBLE);
        } else {
            discountLayout.setVisibility(View.GONE);
            discountHint.setVisibility(View.GONE);
        }

    }

    private void setResultVisible(boolean isVisible) {
        if (isVisible) {
            resultLayout.setVisibility(View.VISIBLE);
            resultText.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupons_dialog);
        // The dialog can be closed with the back key or by a tap outside it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        currencySymbol = MoneysymbolUtils.getYuanUnit();

        avatar = (CircleImageView) findViewById(R.id.coupons_dialog_avatar);
        nicknameText = (TextView) findViewById(R.id.coupons_dialog_nickname);
        moneySymbolText = (TextView) findViewById(R.id.coupons_dialog_money_symbol);
        loadingView=findViewById(R.id.coupons_dialog_loading);
        valueText = (TextView) findViewById(R.id.coupons_dialog_value);
        couponTypeText = (TextView) findViewById(R.id.coupons_dialog_coupon_type);

        animationFrame = (FrameLayout) findViewById(R.id.coupons_dialog_status);

        closeButton = (ImageView) findViewById(R.id.coupons_dialog_close);

        resultText = (TextView) findViewById(R.id.coupons_dialog_result);
        discountHint = (TextView) findViewById(R.id.coupons_dialog_discount_hint);
        descriptionText = (TextView) findViewById(R.id.coupons_dialog_description);

        myCouponsLink = (TextView) findViewById(R.id.coupons_dialog_my_coupons);
        cancelButton = (TextView) findViewById(R.id.coupons_dialog_cancel);

        resultLayout = (LinearLayout) findViewById(R.id.coupons_dialog_box);
        okButton = (TextView) findViewById(R.id.coupons_dialog_ok);
        discountLayout = (LinearLayout) findViewById(R.id.coupons_dialog_discount_box);

        rootLayout = (LinearLayout) findViewById(R.id.coupons_dialog_rl_root_box);
        loadingAnimation = (ImageView) findViewById(R.id.coupons_dialog_iv_loading_animation);
        loadingLayout = (LinearLayout) findViewById(R.id.coupons_dialog_loading_box);
        // For a screen 1080 px wide, the root is 864 px wide and the frame is 637 px wide (1080 *
        // 0.59 = 637.2) and 318 px high.
        int width = (int) (BaseApplication.screenWidth * 4.0F / 5.0F);
        rootLayout.getLayoutParams().width = width;

        DensityUtils.dip2px(context, 30);

        int loadingWidth = (int) (BaseApplication.screenWidth * 0.59);
        animationFrame.getLayoutParams().width = loadingWidth;
        animationFrame.getLayoutParams().height = (int) ((float) loadingWidth / 2);

        bindClickListeners();
        if (invite != null) {  //红包和折扣
            // The values are compared as strings, so a p_money of "0.00" still counts as a cash
            // coupon. When p_money is "0" and p_discount is "10", no value is set and the layout
            // defaults remain.
            if (!"0".equals(invite.p_money)) {
                moneySymbolText.setVisibility(View.VISIBLE);
                moneySymbolText.setText(MoneysymbolUtils.getCurrencySymbol());
                valueText.setText(MathExtendUtil.trimTrailingZero(invite.p_money));
                couponTypeText.setText("立减券");
            } else if (!"10".equals(invite.p_discount)) {
                moneySymbolText.setVisibility(View.GONE);
                valueText.setText(MathExtendUtil.trimTrailingZero(invite.p_discount));   //小数 去末尾的0
                couponTypeText.setText("折折扣券");
            }
        }
        // The user is read from preferences. If it is null, the nickname and avatar are not set,
        // and status 0 falls through to status 2.
        loginUser = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).readObject("APP_USER_KEY");
        if (loginUser != null) {
            nicknameText.setText(loginUser.nickname);
            bitmapManager.displayImage(avatar, loginUser.headimage);
        }
        // Must run last, because every status reads views and loginUser, which are assigned above.
        showStatus(status);

    }


    /**
     * Receives 1 for a successful claim, 0 when the coupon was already claimed and 2 for any other
     * result. It is called only from handler message 1.
     */
    public interface CallBack {
        public void onStatusChanged(int status);
    }
}
