/*
 * Lets the user edit a signature text of up to 30 characters and return it to the caller as an
 * activity result. initData reads the existing text from the intent, and initView fills the
 * EditText and the remaining-count label. MaxLengthListener then updates the count, enables the
 * title bar's right button, marks the text as edited and cuts input past 30 characters. The back
 * key and the title bar's left button share one exit path: after an edit a confirmation dialog
 * appears, and otherwise the screen just closes. The right button submits the text.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;

public class SignSettingActivity extends BaseTitleBarActivity {

    private String mContent;

    @BindView(R.id.sign_content)
    EditText signEt;
    @BindView(R.id.number)
    TextView numberTv;
    private Unbinder mUnbinder;
    /**
     * Set on the first text change; from then on leaving the screen asks for confirmation.
     */
    private boolean isCheck = false;
    /**
     * Result code given to setResult by submit; CONTENT_FLAG is the extra key for the text both
     * coming in and going back.
     */
    public static final int SIGN_FLAG = 306;
    public static final String CONTENT_FLAG = "content";
    private Dialog mCustomDialog;

    @Override
    public void initData() {
        super.initData();
        mContent = getIntent().getStringExtra(CONTENT_FLAG);
        // A missing extra becomes an empty string, so the length calls in initView work.
        mContent = (mContent==null ? "":mContent);

    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sign_setting);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode ,KeyEvent event){
        // True is returned for back only; other keys reach default handling. Back
        // asks for confirmation only after an edit.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            softHideDimmiss();
            if (isCheck) {
                showExitDialog();
            } else {
                finish();
                System.gc();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void initTitleBar() {
        setTitle(getString(R.string.profile_setting_sign));
        setRightTxt(getString(R.string.store_complete));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {

            @Override
            public void onLeftClick() {
                softHideDimmiss();
                if (isCheck) {
                    showExitDialog();
                } else {
                    finish();
                    System.gc();
                }
            }
        });
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                submit();
            }
        });
    }

    private void initView() {
        signEt.setText(mContent);
        signEt.setSelection(mContent.length());
        // Shows the characters left, e.g. a 12-character signature leaves 18.
        numberTv.setText(ResourceFormat.formatTertiaryString(this,Integer.valueOf(30-mContent.length())));
        // The listener is added after setText, so the prefilled text doesn't count as an edit.
        signEt.addTextChangedListener(new MaxLengthListener(signEt));

    }

    @SuppressLint("ResourceAsColor")
    public class MaxLengthListener implements TextWatcher {
        private int maxLength = 30;
        private EditText editText = null;

        public MaxLengthListener(EditText editText) {
            super();
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Editable editable = this.editText.getText();
            int len = editable.length();

            int lengthRemain = maxLength - len;
            numberTv.setText(ResourceFormat.formatTertiaryString(SignSettingActivity.this,Integer.valueOf(lengthRemain)));
            if (!isCheck) {
                setRightEnable(true);
            }
            isCheck = true;
            if (len > maxLength) {
                // The cursor position is kept, but clamped to the new length when it now lies past
                // the end.
                int selEndIndex = Selection.getSelectionEnd(editable);
                // 截取新字符串
                String str = editable.toString();
                String newStr = str.substring(0, maxLength);
                editText.setText(newStr);
                editable = editText.getText();

                // 新字符串的长度
                int newStrlen = editable.length();
                // 旧光标位置超过字符串长度
                if (selEndIndex > newStrlen) {
                    selEndIndex = editable.length();
                }
                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
        }
    }

    private void showExitDialog() {
        // The first callback closes the dialog and stays on the screen; the second closes it and
        // finishes without setting a result.
        mCustomDialog = DialogUtils.ComfirmDialog.showSeventhConfirmDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                mCustomDialog.dismiss();
                mCustomDialog = null;
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                mCustomDialog.dismiss();
                finish();
            }
        });
    }

    private void submit() {
        // Returns the trimmed text under CONTENT_FLAG with result code SIGN_FLAG, so the caller
        // checks resultCode against 306.
        softHideDimmiss();
        Intent intent = new Intent(this, PerfectPersonInfoActivity.class);
        intent.putExtra(CONTENT_FLAG, signEt.getText().toString().trim());
        setResult(SIGN_FLAG, intent);
        finish();
        System.gc();
    }

}
