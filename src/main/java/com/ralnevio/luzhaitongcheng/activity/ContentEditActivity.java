/*
 * Lets the user edit one piece of text and hands it back to the caller as an activity result.
 * launcherForResult packs a title, the starting text and a character limit into the Intent, and
 * initData reads them back. initWidget then builds the title bar and fills the edit box.
 * MaxLengthListener keeps the remaining-count label current and cuts text longer than maxLen. The
 * right title button returns the trimmed text under DATA_PARAM with RESULT_OK, while the left
 * button and the back key ask through a dialog before leaving without a result.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

/**
 * 内容编辑
 */
public class ContentEditActivity extends BaseTitleBarActivity {
    /**
     * Extra key under which submit returns the edited text, so callers read the result with it.
     */
    public static final String DATA_PARAM = "resultdata";

    @BindView(R.id.et_sign)
    EditText signEt;

    @BindView(R.id.tv_number)
    TextView numberTv;
    /**
     * 当前输入的最大字数
     */
    private int maxLen;
    private String title;
    private Dialog mCustomDialog;
    /**
     * Set in setRootView and released in onDestroy, so setRootView must have run before the
     * activity is destroyed.
     */
    private Unbinder mUnbinder;
    private String content;

    /**
     * The left button does the same as the back key in onKeyDown: it asks through showExitDialog
     * instead of closing at once.
     */
    private void initTitleBar() {
        setTitle(title);
        setRightTxt(getString(R.string.release));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                softHideDimmiss();
                showExitDialog();
            }
        });
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                submit();
            }
        });
    }

    /**
     * The text is set before MaxLengthListener is attached, so starting text longer than maxLen is
     * shown whole and only cut on the next edit; the counter is clamped to 0 in that case, e.g.
     * maxLen 20 with 25 characters shows 0. With maxLen not above 0 (a missing extra gives -1) the
     * counter is cleared and no limit applies.
     */
    private void initView() {
        signEt.setText(content);
        int len = 0;
        if (content != null && content.length() > 0) {
            len = content.length();
            signEt.setSelection(len);
        }
        if (maxLen > 0) {
            int leftLen = maxLen - len;
            if (leftLen < 0) {
                leftLen = 0;
            }
            numberTv.setText(ResourceFormat.formatTertiaryString(this, leftLen));
        } else {
            numberTv.setText(null);
        }

        signEt.addTextChangedListener(new MaxLengthListener(signEt));
    }


    /**
     * 有返回结果的跳转编辑
     *
     * @param mActivity     上下文
     * @param title         标题
     * @param data          默认数据
     * @param maxLen        最大个数
     * @param requestCode   请求码
     */
    public static void launcherForResult(Activity mActivity, String title, String data, int maxLen, int requestCode) {
        Intent intent = new Intent(mActivity, ContentEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", data);
        intent.putExtra("maxlen", maxLen);
        mActivity.startActivityForResult(intent, requestCode);
    }

    private void showExitDialog() {
        // The first callback only closes and forgets the dialog, so editing goes on; the second
        // closes it and finishes without setResult, so the caller receives RESULT_CANCELED.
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


    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initData() {
        // Reads the launch extras that initTitleBar and initView use, so it must run before
        // initWidget; the keys must match launcherForResult.
        super.initData();
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        maxLen = getIntent().getIntExtra("maxlen", -1);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }

    @SuppressLint("ResourceAsColor")
    public class MaxLengthListener implements TextWatcher {

        private EditText editText = null;

        public MaxLengthListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Example with maxLen 10: a paste reaching 13 characters first shows -3, then the text
            // is cut to 10; that setText calls this method again with length 10, which shows 0 and
            // cuts nothing, so the nesting stops there.
            if (maxLen > 0) {
                Editable editable = editText.getText();
                int len = editable.length();
                int leftLen = maxLen - len;
                numberTv.setText(ResourceFormat.formatTertiaryString(ContentEditActivity.this, leftLen));
                if (len > maxLen) {
                    // Read before setText, because replacing the text moves the cursor; it is then
                    // clamped to the new length.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    // 截取新字符串
                    String newStr = str.substring(0, maxLen);
                    editText.setText(newStr);
                    editable = editText.getText();
                    // 新字符串的长度
                    int newLen = editable.length();
                    // 旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.layout_content_edit);
        // signEt and numberTv stay null until this bind runs.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            softHideDimmiss();
            showExitDialog();
            // Returning true consumes the back key, so the activity stays open until the dialog's
            // finishing choice.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void submit(){
        softHideDimmiss();
        Intent intent = new Intent(this, PerfectPersonInfoActivity.class);
        // Leading and trailing spaces are dropped; an empty box returns an empty string.
        intent.putExtra(DATA_PARAM, signEt.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }
}
