/*
 * Shows a full-width prize-win dialog whose images and text are sized in code as fixed fractions
 * of the screen width, using ratios based on a 720-pixel width. onCreate reads the display width
 * once, derives every child's size from it, and sends clicks on the close icon and the record
 * label to the shared onClick. Tapping the label runs LoginActivity.navigateNeedLogin, and a
 * non-null login then opens the winner-record screen. Any click, including one on the close icon,
 * dismisses the dialog.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;

public class OneshoppingWinningDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public OneshoppingWinningDialog(Context context) {
        super(context, R.style.progressDialog);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Only the label's id has a branch; a click on the close icon falls straight through to
        // the dismiss below.
        switch (v.getId()) {
            case R.id.wiiing_lable:
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        // With a null bean the record screen is not opened and the user's id is
                        // never read.
                        if (loginBean != null) {
                            OneShoppingMyWinnerRecordActivity.launcher(context, loginBean.id);
                        }
                    }
                });
                break;
        }
        // Runs after the switch for every clicked view, so the dialog closes whichever of the two
        // views was tapped.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_oneshoppig_wining_layout);

        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.oneshopping_contentLayout);
        // Every size below scales from this one width; on a 1080-pixel screen the content becomes
        // 1080 by 900, the logo 840 by 750, the close icon 120 square and the logo container 960
        // by 810.
        int dialogW = DensityUtils.getDisplayMetrics(context).widthPixels;
        int dialogH = (int) (dialogW * 600.0f / 720);
        contentLayout.getLayoutParams().width = dialogW;
        contentLayout.getLayoutParams().height = dialogH;

        ImageView iconTop = (ImageView) findViewById(R.id.wining_logo);
        final int logoWidth = (int) (dialogW * 560.0f / 720);
        final int logoHeight = (int) (logoWidth * 500.0f / 560);

        iconTop.getLayoutParams().width = logoWidth;
        iconTop.getLayoutParams().height = logoHeight;

        ImageView close = (ImageView) findViewById(R.id.close_dialog);
        final int closeW = (int) (dialogW / 9.0f);

        close.getLayoutParams().width = closeW;
        close.getLayoutParams().height = closeW;
        close.setOnClickListener(this);

        RelativeLayout logoContector = (RelativeLayout) findViewById(R.id.wining_logo_contentLayout);
        // The container adds a full close-icon width sideways but only half of it vertically: with
        // a 720-pixel screen that is 560 + 80 = 640 wide and 500 + 40 = 540 high.
        final int winingLogoLayoutW = logoWidth + closeW;
        final int winingLogoLayoutH = logoHeight + closeW / 2;

        logoContector.getLayoutParams().width = winingLogoLayoutW;
        logoContector.getLayoutParams().height = winingLogoLayoutH;

        ImageView winingMsg = (ImageView) findViewById(R.id.wining_msg);

        int msgW = dialogW;
        // The height is 455/720 of the width, so 1080 gives 682 once the float result is
        // truncated.
        int msgH = (int) (msgW * 455.0f / 720);

        winingMsg.getLayoutParams().width = msgW;
        winingMsg.getLayoutParams().height = msgH;

        LinearLayout winingLabel = (LinearLayout) findViewById(R.id.wiiing_lable);
        int winingLableW = (int) (dialogW * 513.0f / 720);
        // The height comes from dialogH rather than the width, but dialogH is 600/720 of the
        // width, so this works out to a sixth of the width: 180 pixels on a 1080 screen, beside
        // 769 for the label width.
        int winingLableH = (int) (dialogH * 120.0f / 600);

        winingLabel.getLayoutParams().width = winingLableW;
        winingLabel.getLayoutParams().height = winingLableH;
        winingLabel.setOnClickListener(this);

        TextView titleText = (TextView) findViewById(R.id.wining_boby);
        TextView bodyText = (TextView) findViewById(R.id.wining_title);

        titleText.setVisibility(View.GONE);
        bodyText.setText("查看中奖记录>>");
        // The text is sized in raw pixels to a third of the label height, for example 60 px for a
        // 180-pixel label, so it grows and shrinks with the scaled layout.
        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, winingLableH / 3.0f);
    }
}
