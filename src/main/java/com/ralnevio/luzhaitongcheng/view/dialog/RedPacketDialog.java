/*
 * Shows a red-packet pop-up that either runs a ten-second countdown and then closes itself, or
 * opens straight into one of three states chosen by a status code. Both constructors only store
 * data. onCreate sizes the panels from the screen width, fills in logo, title and description from
 * a RedPlannedEntity, and picks the mode. Tapping the open button goes through login and then asks
 * RedPacketHelper to claim the packet, which replies to resultHandler. The countdown TimerTask
 * also posts to that handler, so every later view change happens in handleMessage. The
 * GetSuccedInterface listener gets true after a claim result or a close in countdown mode, and
 * false when the countdown expires.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketGetDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketNotGetDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.RedPacketHelper;
import com.ralnevio.luzhaitongcheng.data.red.RedPlannedEntity;
import com.ralnevio.luzhaitongcheng.data.red.RedReadEntity;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView closeButton;
    private RoundedImageView logoImage;
    private TextView titleText;
    private TextView descriptionText;
    private ImageView openButton;
    private RoundedImageView bottomLogoImage;
    private RelativeLayout topPanel;
    private RelativeLayout bottomPanel;
    private TextView bottomTitleText, jifenText;
    private TextView resultText;
    private TextView detailButton;
    private LinearLayout resultLayout;
    private LinearLayout actionLayout;
    /**
     * Supplies the logo, title, description, id and jifen shown by the dialog. The status
     * constructor builds it by copying the matching fields from a RedReadEntity.
     */
    private RedPlannedEntity entity;
    private AnimationDrawable openAnimation;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private LoginBean loginBean;
    /**
     * The timer thread decrements this once per second. handleMessage maps 9 down to 1 to frame
     * images and 0 to closing, so the first tick at 1 s reads 9 and the tenth tick at 10 s reads
     * 0.
     */
    private int countdown = 10;
    /**
     * Read only when isPlanned is false: 0 already received, 1 all snatched, 2 can be claimed.
     */
    private int status;
    private boolean isPlanned = true;
    /**
     * Called without a null check on the close-in-countdown path and on every claim result, so it
     * has to be set before those can happen.
     */
    private GetSuccedInterface listener;
    /**
     * Set when the open button's login callback runs.
     */
    private boolean hasLoggedIn = false;
    /**
     * One timer per dialog. It is cancelled at countdown end, when a claim result arrives, or at
     * once for a dialog built by status, and a cancelled Timer cannot be scheduled again.
     */
    private Timer countdownTimer = new Timer();

    public interface GetSuccedInterface {
        void onResult(boolean b);
    }

    /**
     * The countdown constructor keeps isPlanned true, so status stays at its default and is never
     * read.
     */
    public RedPacketDialog(Context context, int theme, RedPlannedEntity plannedEntity) {
        super(context, theme);
        this.context = context;
        this.entity = plannedEntity;
    }

    /**
     * status：2是立即领取，0是已领取，1是已抢完
     */
    public RedPacketDialog(Context context, int theme, RedReadEntity readEntity, int status) {
        // Copies the read entity into a RedPlannedEntity so that onCreate can work with one type
        // in both modes.
        super(context, theme);
        this.context = context;
        if (readEntity != null) {
            entity = new RedPlannedEntity();
            entity.id = readEntity.id;
            entity.actual_count = readEntity.actual_count;
            entity.company_id = readEntity.company_id;
            entity.description = readEntity.description;
            entity.get_flag = readEntity.get_flag;
            entity.id = readEntity.id;
            entity.left_time = readEntity.left_time;
            entity.logo = readEntity.logo;
            entity.picture = readEntity.picture;
            entity.share_flag = readEntity.share_flag;
            entity.title = readEntity.title;
            entity.total_count = readEntity.total_count;
            entity.total_money = readEntity.total_money;
            entity.jifen = readEntity.jifen;
        }
        // With isPlanned false, onCreate cancels the timer and builds the view from status instead
        // of counting down.
        isPlanned = false;
        this.status = status;
    }


    public void setListener(GetSuccedInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 关闭
            case R.id.iv_close:
                // Only the countdown dialog reports true on close; the status dialog closes
                // silently.
                if (isPlanned)
                    listener.onResult(true);
                dismiss();

                break;
            // 打开红包
            case R.id.iv_opne_redpacket:
                // Installs the loading animation as the button image but keeps it stopped until
                // login succeeds, so it only runs while a claim request is actually pending.
                openButton.setImageResource(R.drawable.anim_open_redpacket_loading);
                openAnimation = (AnimationDrawable) openButton.getDrawable();
                openAnimation.stop();
                // navigateNeedLogin hands the user bean to onLogin. The claim request then sends
                // the entity id and that bean's id, and its reply arrives in resultHandler as
                // message 1 or 2.
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean bean) {
                        loginBean = bean;
                        hasLoggedIn = true;
                        openAnimation.start();
                        RedPacketHelper.getLuckMoneyGet(context, entity.id, loginBean.id, resultHandler);
                    }
                });
                break;
            // 领取详情页
            case R.id.tv_redpacket_detail:
                // The detail link always opens the not-yet-claimed detail page (type 1).
                openDetailPage(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet);
        // The back key and outside touches do not close it, so it only goes away through the close
        // button, the countdown end or a detail page.
        setCancelable(false);
        topPanel = (RelativeLayout) findViewById(R.id.rl_planned_redpacket);
        bottomPanel = (RelativeLayout) findViewById(R.id.ll_can_receive);
        // Both panels are four fifths of the screen wide and three quarters of that tall. For
        // example, a 1080 px screen gives width 864, h 1296 and height 648.
        int width = (int) (DensityUtils.getDisplayMetrics(context).widthPixels * 4f / 5f);
        float h = 3f * width / 2f;
        int height = (int) (h / 2);
        topPanel.getLayoutParams().width = width;
        topPanel.getLayoutParams().height = height;
        bottomPanel.getLayoutParams().width = width;
        bottomPanel.getLayoutParams().height = height;
        resultLayout = (LinearLayout) findViewById(R.id.ll_red_result);
        actionLayout = (LinearLayout) findViewById(R.id.ll_red_action);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        logoImage = (RoundedImageView) findViewById(R.id.riv_logo);
        // Logos scale as 140/540 of the panel width, so 864 gives 224 px.
        int logoSize = (int) (140f * width / 540f);
        logoImage.getLayoutParams().width = logoSize;
        logoImage.getLayoutParams().height = logoSize;
        titleText = (TextView) findViewById(R.id.tv_title);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        openButton = (ImageView) findViewById(R.id.iv_opne_redpacket);
        bottomTitleText = (TextView) findViewById(R.id.tv_title_bottom);
        resultText = (TextView) findViewById(R.id.tv_get_result);
        bottomLogoImage = (RoundedImageView) findViewById(R.id.riv_logo_bottom);
        jifenText = (TextView) findViewById(R.id.tv_jifenduihuan);
        bottomLogoImage.getLayoutParams().width = logoSize;
        bottomLogoImage.getLayoutParams().height = logoSize;
        // The open button scales as 200/540 of the width (320 px at 864), and its top margin is
        // height/17 (648/17 truncates to 38).
        int openSize = (int) (200f * width / 540f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) openButton.getLayoutParams();
        params.width = openSize;
        params.height = openSize;
        params.setMargins(0, (int) (height / 17f), 0, 0);
        detailButton = (TextView) findViewById(R.id.tv_redpacket_detail);
        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        // The same logo URL goes to both the top and bottom images.
        bitmapManager.displayImage(logoImage, entity.logo);
        bitmapManager.displayImage(bottomLogoImage, entity.logo);
        // An empty title or description leaves the layout's own text in place.
        if (!TextUtils.isEmpty(entity.title)) {
            titleText.setText(entity.title);
            bottomTitleText.setText(entity.title);
        }
        if (!TextUtils.isEmpty(entity.description)) {
            descriptionText.setText(entity.description);
            resultText.setText(entity.description);
        }
        if (isPlanned) {
            // This must come after setOnClickListener, because setting a listener makes the view
            // clickable again. During the countdown the button therefore ignores taps.
            openButton.setClickable(false);
            // The first tick runs after one second and the next ones follow every second.
            countdownTimer.schedule(countdownTask, 1000, 1000);
        } else {
            // Nothing should tick in status mode, and a cancelled Timer cannot be scheduled again,
            // so this dialog never counts down.
            countdownTimer.cancel();
            switch (status) {
                case 0:
                    // 已领取
                    closeButton.setVisibility(View.VISIBLE);
                    openButton.setClickable(false);
                    openButton.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    String allTip = context.getString(R.string.luckypacket_received_tip, ConfigTypeUtils.getJifenName());
                    resultText.setText(allTip);
                    // The non-link text is white, and a transparent highlight hides the press
                    // background when the link span is tapped.
                    jifenText.setTextColor(context.getResources().getColor(android.R.color.white));
                    jifenText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    String jifen = "" + entity.jifen;
                    String txt = context.getString(R.string.luckypacket_failure_allplaced, jifen, ConfigTypeUtils.getJifenName(), ConfigTypeUtils.getJifenName());
                    SpannableString ss = new SpannableString(txt);
                    // The link starts after the jifen digits, 8 more characters, the jifen name
                    // and 1 more, and runs to the end of the text. For example, jifen "50" with a
                    // two-character name gives 2+8+2+1 = 13.
                    int from = jifen.length() + 8 + ConfigTypeUtils.getJifenName().length() + 1;
                    ss.setSpan(new Click(), from, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    jifenText.setText(ss);
                    // A ClickableSpan receives taps only when the TextView has LinkMovementMethod.
                    jifenText.setMovementMethod(LinkMovementMethod.getInstance());
                    jifenText.setVisibility(View.VISIBLE);
                    detailButton.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    // 已抢完
                    closeButton.setVisibility(View.VISIBLE);
                    openButton.setClickable(false);
                    openButton.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    resultText.setText(context.getText(R.string.luckypacket_failure_allsnatched));
                    detailButton.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    // 可领取
                    closeButton.setVisibility(View.VISIBLE);
                    openButton.setClickable(true);
                    openButton.setVisibility(View.VISIBLE);
                    openButton.setImageResource(R.drawable.ic_open_redpacket);
                    break;
            }
        }
    }

    /**
     * Link at the tail of the jifen line in the received state. After login it opens a web page
     * with the user's jifen record.
     */
    class Click extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            LoginActivity.navigateNeedLogin(context, new LoginCallBack() {

                @Override
                public void onLogin(LoginBean bean) {
                    loginBean = bean;
                    Bundle bundle = new Bundle();
                    String title;
                    // App id 172 gets a different prefix in the page title; the rest of the title
                    // is the same.
                    if (Constant.APP_ID == 172) {
                        title = "我的爱" + ConfigTypeUtils.getJifenName();
                    } else {
                        title = "我的" + ConfigTypeUtils.getJifenName();
                    }
                    // WebViewActivity reads the page address, the title and the share switch from
                    // these bundle keys.
                    bundle.putString("uri_key", WebSiteUtils.getSignInUrl("681", loginBean.id));
                    bundle.putString("name", title);
                    bundle.putBoolean("shareflag", false);
                    IntentUtils.startActivityClearTopWithBundle(context, WebViewActivity.class, bundle);
                }
            });
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in the high_remind colour without an underline, replacing the default
            // link style.
            ds.setColor(getContext().getResources().getColor(R.color.high_remind));
            ds.setUnderlineText(false);
        }
    }


    /**
     * Dismisses first and then launches a detail activity for the same packet id. Type 0 is the
     * claimed-detail page, used after codes 500 and 505, and type 1 is the not-claimed page, used
     * by the detail link. An empty user id is passed when nobody is logged in.
     */
    private void openDetailPage(int type) {
        RedPacketDialog.this.dismiss();
        switch (type) {
            case 0:
                String uid = "";
                LoginBean bean = BaseApplication.getInstance().getLoginUser();
                if (bean != null) {
                    uid = bean.id;
                    // Subtracts the packet's jifen from the cached score string, for example "120"
                    // with jifen 20 gives "100". Integer.valueOf throws if score is not a decimal
                    // integer.
                    bean.score = Integer.valueOf(bean.score) - entity.jifen + "";
                    BaseApplication.getInstance().setLoginUser(loginBean);
                }
                RedPacketGetDetailActivity.launcher(context, entity.id, uid);
                break;
            case 1:
                String userId = "";
                if (BaseApplication.getInstance().getLoginUser() != null) {
                    userId = BaseApplication.getInstance().getLoginUser().id;
                }
                RedPacketNotGetDetailActivity.launcher(context, entity.id, userId);
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
     * timer thread and RedPacketHelper can both post here and the view updates run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each countdown value from 9 down to 1 shows the next frame of the button.
                    // Values outside 0..9 change nothing.
                    switch (countdown) {
                        // Countdown end: restores the button, stops the timer, dismisses and
                        // reports false, if a listener is set.
                        case 0:
                            openButton.setImageResource(R.drawable.ic_open_redpacket);
                            closeButton.setVisibility(View.VISIBLE);
                            openButton.setClickable(true);
                            countdownTimer.cancel();
                            dismiss();
                            if (listener != null)
                                listener.onResult(false);
                            break;
                        case 1:
                            openButton.setImageResource(R.drawable.redpacket12);
                            break;
                        case 2:
                            openButton.setImageResource(R.drawable.redpacket10);
                            break;
                        case 3:
                            openButton.setImageResource(R.drawable.redpacket9);
                            break;
                        case 4:
                            openButton.setImageResource(R.drawable.redpacket8);
                            break;
                        case 5:
                            openButton.setImageResource(R.drawable.redpacket7);
                            break;
                        case 6:
                            openButton.setImageResource(R.drawable.redpacket6);
                            break;
                        case 7:
                            openButton.setImageResource(R.drawable.redpacket5);
                            break;
                        case 8:
                            openButton.setImageResource(R.drawable.redpacket4);
                            break;
                        case 9:
                            openButton.setImageResource(R.drawable.redpacket3);
                            break;
                    }
                    break;
                case 1:
                    // 网络请求成功
                    countdownTimer.cancel();
                    if (openAnimation != null && openAnimation.isRunning())
                        openAnimation.stop();
                    NetStatus netStatus = (NetStatus) msg.obj;
                    // Info codes 500 and 505 take the same path: report true and go straight to
                    // the claimed-detail page, with its score deduction.
                    if ("500".equals(netStatus.info)) {
                        listener.onResult(true);
                        openDetailPage(0);
                    } else if ("505".equals(netStatus.info)) {
                        listener.onResult(true);
                        openDetailPage(0);
                    } else {
                        try {
                            // 领取结果
                            JSONObject resultJson = new JSONObject(netStatus.json);
                            String msgTip = resultJson.optString("msg");
                            closeButton.setVisibility(View.VISIBLE);
                            openButton.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                            if (!StringUtils.isNullOrEmpty(msgTip))
                                resultText.setText(msgTip);
                            detailButton.setVisibility(View.VISIBLE);
                            actionLayout.setVisibility(View.GONE);
                            listener.onResult(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // 网络请求失败
                    countdownTimer.cancel();
                    if (openAnimation != null && openAnimation.isRunning()) {
                        openAnimation.stop();
                        // The image is reset only if the animation was still running.
                        openButton.setImageResource(R.drawable.ic_open_redpacket);
                    }
                    NetStatus netStatus1 = (NetStatus) msg.obj;
                    try {
                        JSONObject resultJson = new JSONObject(netStatus1.json);
                        String msgTip = resultJson.optString("msg");
                        // The server's msg, if any, is shown only as a short toast.
                        if (!StringUtils.isNullOrEmpty(msgTip))
                            ToastUtils.showShortToastText(context, msgTip);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the Timer's own thread, so it only changes the counter and leaves every view change
     * to resultHandler.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            countdown--;
            resultHandler.sendEmptyMessage(0);
        }
    };
}
