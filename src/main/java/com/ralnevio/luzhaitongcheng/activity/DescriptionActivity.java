/*
 * Lets the user edit a text passed in through the CONTENT_FLAG extra, shows a remaining-character
 * count, and returns the trimmed text as the result when the title bar's right button is pressed.
 * Views are bound in setRootView and the extra is read in initData, so initWidget can then use
 * both. The isCheck flag, raised by the first edit, decides whether the back key and the title
 * bar's left button ask for confirmation or finish at once.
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

public class DescriptionActivity extends BaseTitleBarActivity {

    /**
     * Passed to setResult as the result code (0x12C is 300), so the calling activity can match it.
     */
    public final static int DESCRIPTION_CODE = 0x12C;
    public final static String CONTENT_FLAG = "content";

    @BindView(R.id.description_content_et)
    EditText signEt;
    @BindView(R.id.description_number_tv)
    TextView numberTv;

    /**
     * Becomes true on the first text change after the watcher is attached and is never set back,
     * so once edited, leaving always goes through the dialog.
     */
    private boolean isCheck = false;
    //输入字符的最大长度
    private static final int maxLen = Integer.MAX_VALUE;
    private String mContent;
    private Dialog mCustomDialog;
    private Unbinder mUnbinder;

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_description);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        mContent = getIntent().getStringExtra(CONTENT_FLAG);
        // A missing extra becomes an empty string, so initView can call length() on it.
        mContent = null == mContent ? "" : mContent;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding throws if the bindings were already cleared, so this must run once per bind.
        mUnbinder.unbind();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            softHideDimmiss();
            if (isCheck) {
                showExitDialog();
            } else {
                this.finish();
                System.gc();
            }
            // Returning true consumes the back key, so the default handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /******************************************
     *
     * private methods
     *
     *******************************************/

    private void initTitleBar() {
        setTitle(getString(R.string.string_dynamic_description));
        setRightTxt(getString(R.string.string_ok));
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
        // The initial text is set before the watcher is attached, so filling the editor neither
        // raises isCheck nor enables the right button.
        signEt.setText(mContent);
        signEt.setSelection(mContent.length());
        // The counter shows Integer.MAX_VALUE minus the current length; a 3-character extra shows
        // Integer.MAX_VALUE - 3.
        numberTv.setText(ResourceFormat.formatTertiaryString(this, Integer.MAX_VALUE - mContent.length()));
        signEt.addTextChangedListener(new MaxLengthListener(signEt));
    }

    private void showExitDialog() {
        // The first callback only closes the dialog and keeps the user on the screen; the second
        // closes it and finishes the activity without calling setResult.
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
                DescriptionActivity.this.finish();
            }
        });
    }

    private void submit() {
        softHideDimmiss();
        Intent returnIntent = new Intent();
        returnIntent.putExtra(CONTENT_FLAG, signEt.getText().toString().trim());
        setResult(DESCRIPTION_CODE, returnIntent);
        finish();
        System.gc();
    }

    @SuppressLint("ResourceAsColor")
    public class MaxLengthListener implements TextWatcher {
        private EditText editText = null;

        public MaxLengthListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the length from the EditText rather than from s, then refreshes the counter
            // the same way initView does.
            Editable editable = editText.getText();
            int len = editable.length();
            numberTv.setText(ResourceFormat.formatTertiaryString(DescriptionActivity.this, Integer.MAX_VALUE - len));
            // The right button is enabled only on the first change; later changes skip the call.
            if (!isCheck) {
                setRightEnable(true);
            }

            isCheck = true;
            // Text longer than maxLen is cut to its first maxLen characters, and the cursor
            // returns to its old position, or to the new end if that position is now past it.
            if (len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String newStr = editable.toString().substring(0, maxLen);
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }
    }
}
