/*
 * Collects feedback text, shows how many of 200 characters remain, and submits the text with the
 * stored user's id when the title bar's right button is pressed. The activity is its own
 * TextWatcher for the counter. The request's reply comes back through dispatchNetResponse under
 * tag 39170, where the status decides between clearing the editor, a toast, or a message built
 * from responseData.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

public class FeedBackActivity extends BaseTitleBarActivity implements TextWatcher {
    @BindView(R.id.feed_back_et)
    EditText mEditText;
    @BindView(R.id.number_tv)
    TextView mTextView;
    /**
     * Also the counter's starting value; each change displays MAXLENGTH minus the current length,
     * so 15 characters show 185.
     */
    private static final int MAXLENGTH = 200;//用户反馈输入最多为200字符
    private LoginBean mLoginBean;

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        // The progress dialog is dismissed for every tag before the reply is handled.
        cancelProgressDialog();
        switch (responseTag) {
            // Clearing the editor on status 500 fires onTextChanged, which resets the counter to
            // 200.
            case 39170:
                if (status.equals("500")) {
                    mEditText.getText().clear();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextK());
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getTipTextL(), responseData);
                }
                break;
        }

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The stored user object supplies the id sent with each submission.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        mTextView.setText(ResourceFormat.formatTertiaryString(this, MAXLENGTH));
        mEditText.addTextChangedListener(this);
    }

    private void initTitleBar() {
        setTitle(getString(R.string.feed_back_str));
        setRightTxt("\u63d0\u4ea4");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Hides the keyboard first, whether or not the input passes.
                hideSofeWare();
                String editStr = mEditText.getEditableText().toString();
                // Blank input only shows a toast; other input is sent only when isNetwork returns
                // true.
                if (StringUtils.isBlankString(editStr)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower10());
                } else {
                    if (isNetwork()) {
                        submit(editStr);
                    }

                }
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideSofeWare() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void submit(String content) {
        SystemRemoteRequestHelper.submitFeedBack(this, content, mLoginBean.id);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, so its length gives the remaining count directly.
        mTextView.setText(ResourceFormat.formatTertiaryString(this, MAXLENGTH - s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
