/*
 * Lets the user write a reply to one secret and send it. The secret id comes in as a string extra
 * set by luanchPutDiscussActivity, and the user object is read from preferences when the screen
 * starts. The right title-bar button runs secretReply, which checks the text and calls
 * GardenHelper.secretReply. The result comes back in dispatchNetResponse, which closes the
 * progress dialog and, for "500", posts a GardenCardEvent on the default EventBus and closes the
 * screen.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.GardenHelper;
import com.ralnevio.luzhaitongcheng.eventbus.GardenCardEvent;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.SecretGardenTipStringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的秘密花园发表评论
 */

public class GardenPutDiscussActivity extends BaseTitleBarActivity {

    private static final String GARDEN_PUT_DISCUSS_ID="discuss_id";
    @BindView(R.id.garden_put_secrent_edit)
    EditText gardenPutSecrentEdit;

    private String sercetId;

    private LoginBean mLoginBean;

    @BindView(R.id.putdiscuss_root_layout)
    LinearLayout putdiscussRootLayout;
    private Unbinder mUnbinder;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_garden_put_discuss);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        sercetId=getIntent().getStringExtra(GARDEN_PUT_DISCUSS_ID);
        // Read once, at start. If this yields null, secretReply sends nothing.
        mLoginBean = (LoginBean)mUserPreference.readObject("APP_USER_KEY");
    }

    private void initTitleBar() {
        setTitle(getResources().getString(R.string.secret_garden_discuss));
        setRightTxt(getResources().getString(R.string.secret_garden_send_complete));
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                secretReply();
            }
        });
    }

    /**
     * Starts the screen with clear-top and carries the secret id under GARDEN_PUT_DISCUSS_ID for
     * initWidget to read.
     */
    public static void luanchPutDiscussActivity(Context context,String secretId){
        Bundle bundle=new Bundle();
        bundle.putString(GARDEN_PUT_DISCUSS_ID,secretId);
        IntentUtils.startActivityClearTopWithBundle(context,GardenPutDiscussActivity.class, bundle);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    private void secretReply(){
        // The text is trimmed, so input made only of spaces counts as empty and shows a tip
        // instead of being sent.
        String content = gardenPutSecrentEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(content)) {
            ToastUtils.showShortToastText(mActivity, SecretGardenTipStringUtils.getSecretGardenTipText2());
            return;
        }
        if(mLoginBean!=null){
            // The progress dialog opens only when a request is actually sent, and
            // dispatchNetResponse closes it.
            showProgressDialog(SecretGardenTipStringUtils.getSecretGardenTipText3());
            GardenHelper.secretReply(this,mLoginBean.id,sercetId,content);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag){
            case 4614:
                // Closed before the status check, so it goes away on every outcome of tag 4614.
                cancelProgressDialog();
                if(status.equals("500")){
                    // Posted on the default EventBus for subscribers elsewhere, before the toast
                    // is shown and the screen closes.
                    EventBus.getDefault().post(new GardenCardEvent(65554));
                    ToastUtils.showShortToastText(mActivity,SecretGardenTipStringUtils.getSecretGardenTipText0());
                    finish();
                }else if(status.equals("-1")){
                    ToastUtils.showShortToastText(mActivity,SecretGardenTipStringUtils.getSecretGardenTipText1());
                }else{
                    // For any other code, responseData goes to Util.showMessage together with a fallback
                    // text.
                    Util.showMessage(mContext, SecretGardenTipStringUtils.getSecretGardenTipText1(), responseData);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

}
