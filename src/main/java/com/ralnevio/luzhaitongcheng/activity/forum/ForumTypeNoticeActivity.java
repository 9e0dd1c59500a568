/*
 * Lets the user edit a notice text of at most 200 characters, starting from text passed in the
 * launching intent, and hands the trimmed text back to the caller as the activity result. The
 * incoming text is read in initData and shown with a remaining-character counter in initView. A
 * MaxLengthListener then keeps the counter current, cuts input beyond 200 characters and sets
 * isCheck on the first edit. Leaving by the title bar or the back key asks for confirmation in a
 * dialog only once isCheck is set; the right title action submits.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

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
import com.ralnevio.luzhaitongcheng.activity.PerfectPersonInfoActivity;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;

public class ForumTypeNoticeActivity extends BaseTitleBarActivity {

    @BindView(R.id.sign_et)
    EditText signEt;

    @BindView(R.id.number_tv)
    TextView numberTv;

    private Unbinder mUnbinder;

    /**
     * Becomes true on the first text change after the watcher is attached and never returns to
     * false; while it is true, leaving asks for confirmation first.
     */
    private boolean isCheck = false;

    /**
     * Extra key used both for the text received in the launching intent and for the text returned
     * in the result intent.
     */
    public static final String CONTENT_FLAG = "content";

    /**
     * Result code passed to setResult when a non-empty text is submitted.
     */
    public final static int SIGN_FLAG = 306;

    private String mContent;

    private Dialog mCustomDialog;

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        mContent = intent.getStringExtra(CONTENT_FLAG);
        // A missing extra becomes an empty string so the length calls in initView do not meet
        // null.
        mContent = mContent == null ? "" : mContent;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();

    }

    private void initTitleBar() {
        setTitle("编辑公告");
        setRightTxt(getString(R.string.forumtype_back_exit));
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                submit();
            }
        });
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                softHideDimmiss();
                if (isCheck) {
                    showExitDialog();
                } else {
                    ForumTypeNoticeActivity.this.finish();
                    System.gc();
                }
            }
        });
    }


    private void initView() {
        // Reads mContent, so this relies on initData having run first.
        signEt.setText(mContent);
        signEt.setSelection(mContent.length());
        // Shows how many characters remain, e.g. an incoming text of 50 characters shows 150.
        numberTv.setText(ResourceFormat.formatTertiaryString(this, 200 - mContent.length()));
        // The watcher is attached after setText, so filling in the incoming text does not set
        // isCheck; only later edits do.
        signEt.addTextChangedListener(new MaxLengthListener(signEt));
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_at_user);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views; a second unbind on the same binding throws
        // IllegalStateException.
        mUnbinder.unbind();
    }

    private void showExitDialog() {
        // The first callback only closes the dialog and keeps the screen open; the second closes
        // it and finishes the activity.
        mCustomDialog = DialogUtils.ComfirmDialog.showSeventhConfirmDialog(
                mContext, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        mCustomDialog.dismiss();
                        mCustomDialog = null;
                    }
                }, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        mCustomDialog.dismiss();
                        ForumTypeNoticeActivity.this.finish();
                    }
                });
    }

    // 返回键：内容有改动时先确认再退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            softHideDimmiss();
            if (isCheck) {
                showExitDialog();
            } else {
                ForumTypeNoticeActivity.this.finish();
                System.gc();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @SuppressLint("ResourceAsColor")
    public class MaxLengthListener implements TextWatcher {

        private int maxLength = 200;

        private EditText editText = null;

        public MaxLengthListener(EditText editText) {
            this.editText = editText;

        }

        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Editable ea = editText.getText();
            int i = ea.length();
            // Negative while the text is over the limit, e.g. 230 characters give -30 until the
            // cut below runs.
            int content_length = maxLength - i;
            numberTv.setText(ResourceFormat.formatTertiaryString(ForumTypeNoticeActivity.this, content_length));
            if (!isCheck) {
                setRightEnable(true);
            }
            isCheck = true;
            // setText on the cut text fires this watcher again; that nested call sees 200
            // characters, so the counter ends at 0 and no further cut happens.
            if (i > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(ea);
                String newStr = ea.toString().substring(0, maxLength);
                editText.setText(newStr);
                ea = editText.getText();
                int newLen = ea.length();
                // Keeps the cursor where it was unless it now lies past the end, e.g. a cursor at
                // 230 is moved to 200.
                if (selEndIndex > newLen) {
                    selEndIndex = ea.length();
                }
                Selection.setSelection(ea, selEndIndex);
            }
        }
    }

    private void submit() {
        softHideDimmiss();
        //如果内容为空
        if (StringUtils.isEmptyOrNull(signEt.getText().toString().trim())) {
            ToastUtils.showShortToastText(ForumTypeNoticeActivity.this, ForumTipStringUtils.getForumTipU());
        } else {
            Intent data = new Intent(this, PerfectPersonInfoActivity.class);
            // The trimmed text is returned, so leading and trailing spaces are dropped.
            data.putExtra(CONTENT_FLAG, signEt.getText().toString().trim());
            setResult(SIGN_FLAG, data);
            finish();
            System.gc();
        }

    }

}
