/*
 * Shows a merchant sign-up form and sends it to the server. setRootView inflates the layout and
 * binds the views. initWidget then sets the title and a right-hand submit action, sizes the banner
 * image, maps the chosen radio button to a type code and pre-fills name and phone from the
 * logged-in user. Submitting checks each field in a fixed order and stops at the first problem
 * with its own toast. Only then does it show a progress dialog and send the request. The reply
 * comes back through dispatchNetResponse, which closes the dialog and, for tag 4871, shows a
 * success dialog that finishes the activity, a short tip, or the server's message.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;

public class StoreEnterActivity extends BaseTitleBarActivity {
    @BindView(R.id.enter_img)
    ImageView enterImg;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.introduce_et)
    EditText introduceEt;
    @BindView(R.id.type_radio_group)
    RadioGroup typeRadioGroup;

    /**
     * -1 means no category is chosen yet and blocks submitting. The radio buttons set it to 1, 2
     * or 0.
     */
    private int mTpye = -1;

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Closes the dialog for every response tag, not only the ones handled below.
        cancelProgressDialog();
        switch (responseTag) {
            // Only tag 4871 is handled. Any other tag just closes the dialog.
            case 4871:
                // Status "500" is the success branch here. The activity finishes only when the
                // success dialog's button is pressed.
                if ("500".equals(status)) {
                    ODialog.showMessageDialog(this, "入驻提示", "确定", "入驻申请成功,请耐心等待平台电话联系!", new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            finish();
                        }
                    });
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    // Any other code goes to Util.showMessage together with responseData.
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.store_enter_layout);
        // Fills the @BindView fields. The fields stay null until this runs, so initView must come
        // after it.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    private void commitRequestThread() {
        // Values are trimmed, so a field holding only spaces counts as empty. The check order is
        // name, phone, address, introduction, then category.
        String name = nameEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(name)) {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipW());
            return;
        }
        String phoneNum = phoneEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phoneNum)) {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipX());
            return;
        }
        String address = addressEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(address)) {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipG());
            return;
        }
        String introduce = introduceEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(introduce)) {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipY());
            return;
        }
        if (mTpye == -1) {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipZ());
            return;
        }
        showProgressDialog(TipStringUtils.getSubmittingDataText());
        // The result comes back asynchronously in dispatchNetResponse, which closes the dialog
        // opened just above.
        MineRemoteRequestHelper.shopRequestThread(this, address, name, phoneNum, introduce, mTpye);
    }

    private void initView() {
        setTitle("商家入驻");
        setRightTxt("提交");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View rightView) {
                commitRequestThread();
            }
        });
        ViewGroup.LayoutParams enterLayoutParams = enterImg.getLayoutParams();
        // The banner keeps a 720:185 ratio at full screen width. For example, a width of 1080
        // gives a height of 1080*185/720 = 277, with the fraction dropped by integer division.
        enterLayoutParams.width = mAppcation.screenWidth;
        enterLayoutParams.height = (mAppcation.screenWidth * 185) / 720;
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Reads the group's checked id. Any id other than these three leaves mTpye
                // unchanged.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.dl_radio_button:
                        mTpye = 1;
                        break;
                    case R.id.ydz_radio_button:
                        mTpye = 2;
                        break;
                    case R.id.dyz_radio_button:
                        mTpye = 0;
                        break;
                }
            }
        });
        // Runs last, so the pre-filled name and phone can still be edited before submitting.
        displayUserInfo();
    }

    private void displayUserInfo() {
        // null when no user is logged in, in which case the fields stay empty.
        LoginBean loginBean = mAppcation.getLoginUser();
        if (loginBean != null) {
            nameEt.setText(loginBean.nickname);
            phoneEt.setText(loginBean.mobile);
        }
    }
}
