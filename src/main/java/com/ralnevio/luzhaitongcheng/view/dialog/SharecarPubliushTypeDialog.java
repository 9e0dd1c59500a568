/*
 * Presents two cards for publishing a shared-car trip, one for FINDMAN and one for FINDCAR. A tap
 * on either goes through LoginActivity.navigateNeedLogin, whose callback opens
 * ShareCarAddTripActivity with the logged-in user's id and the matching type. onCreate inflates
 * the layout, binds the cards through ButterKnife and sizes them from the screen width.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarAddTripActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.enums.ShareCarAddType;

public class SharecarPubliushTypeDialog extends Dialog {

    private Context context;

    @BindView(R.id.dialog_sharecar_publish_type_findman)
    CardView mFindmanView;

    @BindView(R.id.dialog_sharecar_publish_type_findcar)
    CardView mFindcarView;

    public SharecarPubliushTypeDialog(Context context) {
        super(context, R.style.dialog_none);
        this.context = context;
    }

    @OnClick({
            R.id.dialog_sharecar_publish_type_findman,
            R.id.dialog_sharecar_publish_type_findcar})
    public void onClick(View view) {
        // The dialog is dismissed right after the login check is requested, not inside the
        // callback, so it is gone whether or not login completes; the callback uses the context
        // kept from the constructor.
        switch (view.getId()) {
            case R.id.dialog_sharecar_publish_type_findman:
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginInfo) {
                        ShareCarAddTripActivity.launcher(context, loginInfo.id, ShareCarAddType.FINDMAN);
                    }
                });
                dismiss();
                break;
            case R.id.dialog_sharecar_publish_type_findcar:
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginInfo) {
                        ShareCarAddTripActivity.launcher(context, loginInfo.id, ShareCarAddType.FINDCAR);
                    }
                });
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sharecar_publish_type);
        // Binding must follow setContentView, since the generated binding looks the cards up by id
        // and fails if they are absent.
        ButterKnife.bind(this, this);

        int widthPixels = DensityUtils.getDisplayMetrics(context).widthPixels;
        // Cards take 390/500 of the screen width and keep a 390:217 shape; on a 1080-pixel-wide
        // screen, width = 842 and height = 842 × 217 / 390 = 468 after truncation.
        int width = (int) ((widthPixels * 390f) / 500f);
        int height = (int) ((width * 217f) / 390f);
        mFindmanView.getLayoutParams().width = width;
        mFindmanView.getLayoutParams().height = height;

        mFindcarView.getLayoutParams().width = width;
        mFindcarView.getLayoutParams().height = height;
    }
}
