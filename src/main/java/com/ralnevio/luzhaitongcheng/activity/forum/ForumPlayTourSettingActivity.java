/*
 * Edits a short text kept in the reward field of the cached login user and sends it to the server.
 * initWidget reads the LoginBean stored under "APP_USER_KEY" and fills the input box from its
 * reward. When reward is null, it instead requests the value with myMoneyWord and fills the box in
 * dispatchNetResponse under tag 16738. The title bar's right button runs setMoneyWord. Its reply,
 * under tag 16720, copies the box text into the bean, saves it, updates the application's login
 * user and closes the screen. A TextWatcher keeps a remaining-characters label in step with the
 * box.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumMoneyWord;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

public class ForumPlayTourSettingActivity extends BaseTitleBarActivity {

    @BindView(R.id.input_edit)
    EditText inputEdit;
    @BindView(R.id.input_num_hint_tv)
    TextView inputNumHintTv;

    /**
     * The logged-in user read in initWidget. Both response branches write the new text into its
     * reward field and save it back, so it must be set before any request goes out.
     */
    private LoginBean mLoginBean;

    /**
     * Kept in a field so onDestroy can detach the same watcher instance that initWidget attached.
     */
    private TextWatcher mTextWatcher;

    /**
     * Returned by ButterKnife.bind in setRootView. Unbinding it in onDestroy clears the two view
     * fields.
     */
    private Unbinder mUnbinder;


    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class sees every response first. The switch then handles only the two request
        // tags this screen sends; other tags fall through untouched.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // Reply to myMoneyWord, which is sent only when the cached user had a null reward.
            case 16738:
                cancelProgressDialog();
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof ForumMoneyWord) {
                        ForumMoneyWord bean = (ForumMoneyWord) responseData;
                        if (bean != null) {
                            // The fetched text fills the box with the cursor at its end. It is
                            // then stored in the bean, saved under "APP_USER_KEY" and pushed to
                            // the application, so reopening the screen reads it locally instead of
                            // requesting it again.
                            String moneyWord = bean.t;
                            inputEdit.setText(moneyWord);
                            inputEdit.setSelection(moneyWord.length());
                            mLoginBean.reward = moneyWord;
                            mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                            mAppcation.setLoginUser(mLoginBean);
                        }
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            // Reply to setMoneyWord. On "500" the saved value is read from the box again and
            // trimmed, the same way setMoneyWord built the request.
            case 16720:
                cancelProgressDialog();
                if (status.equals("500")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextW());
                    String moneyWordStr = inputEdit.getText().toString().trim();
                    mLoginBean.reward = moneyWordStr;
                    mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                    mAppcation.setLoginUser(mLoginBean);
                    finish();
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getTipTextX(), responseJson);

                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Constant.APP_ID chooses between two title and hint pairs; every id other than this one
        // gets the second pair.
        if (Constant.APP_ID == 346) {
            setTitle("赞助设置");
            inputEdit.setHint(R.string.forum_play_support_hint);
        } else {
            setTitle("打赏设置");
            inputEdit.setHint(R.string.forum_play_tour_hint);
        }
        setRightTxt("确定");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                setMoneyWord();
            }
        });
        // initWidget expects a user already saved under this key, because mLoginBean.reward and
        // mLoginBean.id are used below without a null check.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Starts the counter at 15 before any text exists; the watcher rewrites it after each
        // change.
        inputNumHintTv.setText("您还可以输入15字");
        mTextWatcher = new TextWatcher() {
            private int meMaxLength = 15;
            private int length;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The label shows 15 minus the current length. For example, typing 6 characters
                // shows 9.
                length = editable.length();
                inputNumHintTv.setText("您还可以输入" + (meMaxLength - length) + "字");
            }
        };
        // The watcher is attached before the box is filled, so the setText below also updates the
        // counter to match the stored text.
        inputEdit.addTextChangedListener(mTextWatcher);
        // Only a null reward triggers the server request. An empty string is shown as is, and
        // nothing is sent.
        if (mLoginBean.reward != null) {
            inputEdit.setText(mLoginBean.reward);
            inputEdit.setSelection(mLoginBean.reward.length());
        } else {
            showProgressDialog();
            ForumRequestHelper.myMoneyWord(this, mLoginBean.id);
        }
    }

    /**
     * Trims the box text. If the result is empty, it shows a toast and sends nothing. If
     * mLoginBean is null, it silently does nothing. Otherwise a progress dialog covers the request
     * until dispatchNetResponse cancels it under tag 16720.
     */
    private void setMoneyWord() {
        String setWord = inputEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(setWord)) {
            ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipF());
        } else {
            if (mLoginBean != null) {
                showProgressDialog();
                ForumRequestHelper.setMoneyWord(this, mLoginBean.id, setWord);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher must be removed before unbind nulls inputEdit; in the other order this call
        // would hit a null field.
        inputEdit.removeTextChangedListener(mTextWatcher);
        mUnbinder.unbind();

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.forum_play_tour_setting_activity_layout);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        mUnbinder = ButterKnife.bind(this);

    }
}
