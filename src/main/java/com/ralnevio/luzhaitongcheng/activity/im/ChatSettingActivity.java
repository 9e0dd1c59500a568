/*
 * Chat settings screen for one partner, whose id arrives in the "userid" extra. setRootView binds
 * the views and loads the ChatSet stored for the pair of signed-in user id and partner id, and
 * initWidget then fills in the partner's stored profile and wires the top and uncall switches.
 * Each toggle writes its 0 or 1 flag into that shared ChatSet and saves the whole object back. The
 * four action rows open the file, search and background screens, or after confirmation clear the
 * conversation's messages through the Hyphenate EMClient.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ch.ielse.view.SwitchView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.im.ChatSet;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.utils.amap.ToastUtil;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 *
 * 聊天信息
 */

public class ChatSettingActivity extends BaseTitleBarActivity {

    @BindView(R.id.top_switch)
    SwitchView topSwitchView;
    @BindView(R.id.uncall_switch)
    SwitchView uncallSwitchView;
    @BindView(R.id.user_nickname)
    TextView nicknameTv;
    @BindView(R.id.user_number)
    TextView usernumberTv;
    @BindView(R.id.user_head)
    ImageView headiv;
    private Unbinder mUnbinder;
    private String uid;//对方id
    private LoginBean mLoginBean;
    /**
     * Settings for this user and partner pair; not null after setRootView, since a new ChatSet is
     * used when none is stored.
     */
    private ChatSet chatSet;

    /**
     * Starts the screen for the given partner id, which setRootView reads back into uid.
     */
    public static void launcher(Context context, String userid) {
        Intent intent = new Intent(context, ChatSettingActivity.class);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in setRootView; the binding throws if unbind runs
        // twice.
        mUnbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Relies on setRootView having run first: it uses the bound views, uid, mLoginBean and
        // chatSet set there.
        setUserInfo();
        // A stored flag of 1 shows the switch on; any other value shows it off.
        topSwitchView.setOpened(chatSet.getTop() == 1 ? true : false);
        topSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView view) {
                chatSet.setTop(0);
                // The whole chatSet is saved, so this write also stores the current uncall value.
                mUserPreference.setChatSet(mLoginBean.id, uid, chatSet);
                topSwitchView.setOpened(false);
            }

            @Override
            public void toggleToOn(SwitchView view) {
                chatSet.setTop(1);
                mUserPreference.setChatSet(mLoginBean.id, uid, chatSet);
                topSwitchView.setOpened(true);
            }
        });

        uncallSwitchView.setOpened(chatSet.getUncall() == 1 ? true : false);
        uncallSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView view) {
                chatSet.setUncall(0);
                mUserPreference.setChatSet(mLoginBean.id, uid, chatSet);
                uncallSwitchView.setOpened(false);
            }

            @Override
            public void toggleToOn(SwitchView view) {
                chatSet.setUncall(1);
                mUserPreference.setChatSet(mLoginBean.id, uid, chatSet);
                uncallSwitchView.setOpened(true);
            }
        });
    }

    private void setTitleBar() {
        setTitle("聊天信息");
    }

    private void setUserInfo() {
        //在本地查询好友的信息
        ChatUser chatUser = ChatUserDB.getInstance(this).findByUserId(uid);
        if (chatUser != null) {
            BitmapManager.getInstance().displayImage(headiv, chatUser.getHead());
            nicknameTv.setText(chatUser.getNickname());
            usernumberTv.setText(chatUser.getUsername());
        } else {
            nicknameTv.setText(null);
            usernumberTv.setText(null);
        }
    }

    @Override
    @OnClick({R.id.chat_file, R.id.chat_search, R.id.chat_background, R.id.clear_record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_file://文件搜索
                ChatFileActivity.launcher(mContext, uid);
                break;
            case R.id.chat_search://聊天
                ChatSearchActivity.launcher(mContext, uid);
                break;
            case R.id.chat_background://设置背景
                ChatSettingBGImgActivity.launcher(mContext, uid);
                break;
            case R.id.clear_record://清空记录
                // The dialog is four fifths of the screen width, for example 864 px on a 1080 px
                // screen. The first callback clears the history; the second is null.
                ODialog.showConfirmDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true,
                        "温馨提示", "是否清空聊天记录", "是", "否",
                        -1, -1, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                clearConversationMsg(uid);
                            }
                        }, null);
                break;
        }
    }

    private void clearConversationMsg(String uid) {
        // getConversation may return null when no conversation exists; the toast shows either way.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(uid);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        ToastUtil.showToast(mContext, "已清空");
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_chat_setting);
        // Binding comes right after setContentView, because it looks the views up in that layout.
        mUnbinder = ButterKnife.bind(this);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        uid = getIntent().getStringExtra("userid");
        setTitleBar();
        // Needs a stored login: mLoginBean.id is read here and again in every switch listener.
        chatSet = mUserPreference.getChatSet(mLoginBean.id, uid);
        if (chatSet == null) {
            chatSet = new ChatSet();
        }
    }
}
