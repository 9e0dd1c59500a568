/*
 * Shows a full-screen dialog that tells a recruiter why an action was blocked, with the text and
 * action button chosen by the status code given to the constructor. onCreate inflates the layout
 * and stretches the window over the whole screen. It then finds the views, gives the action button
 * and both contact rows rounded coloured backgrounds, and makes a tap on the outer layout close
 * the dialog. It calls refreshContent last, because that method writes to views that are null
 * until onCreate has found them. refreshContent fills the texts and button for the status and, for
 * every status, wires the customer-service and phone rows. Each click handler closes the dialog
 * after starting its target.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitCertificationInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitEnterpriseRecruitmentActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitWantIndexBean;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;

public class RecruitAuthInfoDialog extends Dialog {

    /**
     * Used to start activities, inflate the layout and read colours; it is the same context handed
     * to the superclass.
     */
    private Context context;

    // -------------------控件---------------------

    //联系客服
    private LinearLayout serviceLayout;

    //联系电话
    private LinearLayout phoneLayout;

    //按钮（申请企业服务(1)，修改认证资料(2)）
    private Button actionButton;


    //信息提示文字
    private TextView reasonText;

    //弹框主标题
    private TextView titleText;

    //弹框描述
    private TextView descriptionText;

    //弹框样式类型  1 发布次数已用完   2 企业认证未通过 3 审核中 4 刷新次数已用完
    private int status;

    /**
     * Outermost layer of the full-screen window; a tap on it that no child view handles closes the
     * dialog.
     */
    private LinearLayout outsideLayout;

    /**
     * Supplies comServer for the enterprise-service screen (status 1), plus reviewmsg and
     * comAttest for the failed-certification case (status 2).
     */
    private RecruitWantIndexBean wantIndex;

    /**
     * type becomes status; a value other than 1 to 4 changes no text and sets no action-button
     * listener, so only the contact rows and outside tap are wired.
     */
    public RecruitAuthInfoDialog(Context context, int type,RecruitWantIndexBean indexBean) {
        super(context, R.style.NewDialog);
        this.context = context;
        status = type;
        wantIndex = indexBean;
    }

    /**
     * Must run after the views are found in onCreate; each status branch sets its own texts,
     * visibilities and button target.
     */
    private void refreshContent() {
        if (status == 1) {
            titleText.setText("您的发布信息次数已用完");
            descriptionText.setText("继续发布可联系客服或申请企业服务,已申请企业服务用户直接联系客服");
            reasonText.setVisibility(View.GONE);
            actionButton.setText("申请企业服务");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the enterprise service screen with the bean's comServer value and
                    // false, then closes this dialog.
                    RecruitEnterpriseRecruitmentActivity.launchRecruitmentActivity(context,wantIndex.comServer,false);
                    RecruitAuthInfoDialog.this.dismiss();
                }
            });
        } else if (status == 2) {
            titleText.setText("操作失败!");
            descriptionText.setText("您的企业认证未通过审核");
            actionButton.setText("修改认证资料");
            // The reason line shows only when the review message is non-empty, prefixed with its
            // label.
            if (!StringUtils.isNullOrEmpty(wantIndex.reviewmsg)) {
                reasonText.setVisibility(View.VISIBLE);
                reasonText.setText("原因：" + wantIndex.reviewmsg);
            } else {
                reasonText.setVisibility(View.GONE);
            }

            // Checked after the reviewmsg branch so it wins: with comAttest 1 both reason and
            // button are hidden even if a review message exists.
            if (wantIndex.comAttest == 1) {
                reasonText.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
            }

            // The listener is still set when the button is hidden; a GONE view gets no clicks, so
            // it only fires when comAttest is not 1.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecruitCertificationInfoActivity.launchCertificationInfoActivity(context,wantIndex.comAttest);
                    RecruitAuthInfoDialog.this.dismiss();
                }
            });
        }else if (status == 3) {
            // Under review there is nothing to do, so only the contact rows remain.
            reasonText.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            titleText.setText("操作失败!");
            descriptionText.setText("您的企业认证资料正在审核中,请耐心等待\n审核通过后平台会进行通知,请留意平台消息");
        }else if (status ==4){
            // Status 4 leaves the title as the layout defines it and reuses the reason line for a
            // contact hint.
            descriptionText.setText("套餐内刷新次数已用完  续费后可继续操作");
            reasonText.setText("联系客服了解更多详情");
            actionButton.setText("续费企业招聘服务");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes a fixed 1 instead of the bean's comServer, unlike status 1.
                    RecruitEnterpriseRecruitmentActivity.launchRecruitmentActivity(context,1,false);
                    RecruitAuthInfoDialog.this.dismiss();
                }
            });
        }

        // Wired after the status branches so every status gets the same contact actions.
        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.startActivityClearTop(context, KeFuActivity.class);
                RecruitAuthInfoDialog.this.dismiss();
            }
        });

        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the app-wide home result at click time, not when the
                // dialog is built.
                String clientPhone = BaseApplication.getInstance().getHomeResult().getAbout().phone;
                // Dials only for a non-empty number, but closes the dialog either way.
                if (!clientPhone.isEmpty()) {
                    String number = ResourceFormat.formatQuaternaryString(context, clientPhone);
                    // ACTION_DIAL opens the dialer with the number filled in and places no call by
                    // itself.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse(number));
                    // NEW_TASK lets startActivity work even when the context is not an Activity.
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(phoneIntent);
                }
                RecruitAuthInfoDialog.this.dismiss();
            }
        });
    }

    /**
     * Builds a rounded rectangle in the given colour with a 4 dp radius on all four corners and
     * sets it as the background. The padding is set afterwards so the background call cannot
     * replace it.
     */
    public void setBackgroundWithPadding(View view, int left, int top, int right, int bottom, int color) {
        // 4 dp becomes about 12 px on a density-3.0 screen.
        int mRadius = DensityUtils.dip2px(BaseApplication.getInstance(), 4.0f);
        GradientDrawable cornerFrameNormalBG = GradientDrawableUtils.createRoundedRect(color,
                Color.TRANSPARENT, color,
                0, 0, mRadius, mRadius, mRadius, mRadius);
        view.setBackgroundDrawable(cornerFrameNormalBG);
        view.setPadding(left, top, right, bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_recruit_auth_info, null));

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Filling the screen lets outsideLayout cover everything around the content and catch
        // outside taps.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度
        dialogWindow.setAttributes(lp);

        serviceLayout = (LinearLayout) findViewById(R.id.recruit_auth_info_dialog_service_layout);
        phoneLayout = (LinearLayout) findViewById(R.id.recruit_auth_info_dialog_phone_layout);
        actionButton = (Button) findViewById(R.id.recruit_auth_info_dialog_action_button);
        reasonText = (TextView) findViewById(R.id.recruit_auth_info_dialog_reason_text);
        titleText = (TextView) findViewById(R.id.recruit_auth_info_dialog_title_text);
        descriptionText = (TextView) findViewById(R.id.recruit_auth_info_dialog_description); //提示文字

        //修改按钮UI样式
        int borderIn = DensityUtils.dip2px(context, 10);
        int colorGreen = context.getResources().getColor(R.color.base_theme_color);
        // 10 dp padding top and bottom only, e.g. about 30 px at density 3.0; the button uses the
        // theme colour and the contact rows blue.
        setBackgroundWithPadding(actionButton, 0, borderIn, 0, borderIn, colorGreen);
        int colorBlue = context.getResources().getColor(R.color.common_text_blue_color);
        setBackgroundWithPadding(serviceLayout, 0, borderIn, 0, borderIn, colorBlue);
        setBackgroundWithPadding(phoneLayout, 0, borderIn, 0, borderIn, colorBlue);

        outsideLayout = (LinearLayout) findViewById(R.id.recruit_auth_info_dialog_outside_layout);
        outsideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitAuthInfoDialog.this.dismiss();
            }
        });


        // Last step, because every view it touches is found above.
        refreshContent();
    }
}
