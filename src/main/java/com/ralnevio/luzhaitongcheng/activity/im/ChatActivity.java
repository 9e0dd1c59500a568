/*
 * Hosts a one-to-one chat screen. It reads the peer from the launching intent, titles the bar with
 * the peer's stored nickname, and adds a ChatFragment into R.id.container, which handles the
 * messaging. initWidget depends on the peer id and login bean that initData sets. When the user
 * has IM credentials but the IM client is disconnected, the fragment is added only after the
 * asynchronous login answers. The isback flag stops a late answer from adding it. onNewIntent
 * keeps one chat screen per peer, and onResume and onPause register the screen's simple class name
 * as an active tag with the application.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

public class ChatActivity extends BaseTitleBarActivity {

    String toChatUsername;
    ChatUser toChatUser;
    String msgId;
    private LoginBean mLoginbean;
    /**
     * Set in initWidget and cleared in onDestroy, so it points at the live chat screen or is null.
     */
    public static ChatActivity activityInstance = null;
    private ChatFragment chatFragment;
    // 离开页面后置为true，登录回调不再添加聊天页面
    private boolean isback;

    @Override
    public void LoadingFarlureClickCallBack() {

    }


    /**
     * Titles the bar with the peer's nickname from the local ChatUserDB, falling back to the raw
     * user id when no row exists. The right icon opens chat settings for the same peer.
     */
    private void initTitleBar() {

        ChatUser chatUser = ChatUserDB.getInstance(getApplicationContext()).findByUserId(toChatUsername);
        if (chatUser != null) {
            setTitle(chatUser.getNickname());
        } else {
            setTitle(toChatUsername);
        }
        setRightIcon(SkinUtils.getInstance().getTi16Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                ChatSettingActivity.launcher(mContext, toChatUsername);
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        //重置标识
        Constant.msgCountAdded = false;
        // isHxLogin dereferences this bean without a null check, so a logged-in user is required
        // by the time initWidget runs.
        mLoginbean = mAppcation.getLoginUser();
        // 传入参数
        Bundle bundle = getIntent().getExtras();
        toChatUser = (ChatUser) bundle.getSerializable("chatUser");
        msgId = bundle.getString("msgId");
        toChatUsername = toChatUser.getUserid();

    }


    /**
     * True only when both the IM user name and password are non-empty; only then is a login
     * attempted.
     */
    private boolean isHxLogin() {
        if (StringUtils.isNullOrEmpty(mLoginbean.hxuname) || StringUtils.isNullOrEmpty(mLoginbean.hxupass)) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        activityInstance = this;
        // 判断 是否登录 环信


        if (isHxLogin()) {
            // If the client is already connected, or there are no credentials, the fragment is
            // added at once with commit(). Otherwise the title shows a connecting notice and the
            // fragment waits for the login result.
            if (!EMClient.getInstance().isConnected()) {
                setTitle("连接中...");
                // Login is asynchronous; both onSuccess and onError switch to the UI thread before
                // touching the title or the fragment manager.
                EMClient.getInstance().login(mLoginbean.hxuname, mLoginbean.hxupass, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // On success, groups and conversations are loaded before the fragment is
                        // added.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Besides adding the fragment, this replaces the connecting notice
                                // with the peer's nickname or id.
                                if (!isback) {

                                    ChatUser chatUser = ChatUserDB.getInstance(getApplicationContext()).findByUserId(toChatUsername);
                                    if (chatUser != null) {
                                        setTitle(chatUser.getNickname());
                                    } else {
                                        setTitle(toChatUsername);
                                    }
                                    chatFragment = new ChatFragment();
                                    Bundle args = new Bundle();
                                    args.putString("userId", toChatUsername);
                                    args.putString("msgId", msgId);
                                    chatFragment.setArguments(args);
                                    // commitAllowingStateLoss is used because this callback can
                                    // arrive after the activity has saved its state, where a plain
                                    // commit() would throw IllegalStateException.
                                    getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commitAllowingStateLoss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(final int code, String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed login still adds the fragment in the same way as on
                                // success, but without loading groups and conversations first.
                                if (!isback) {

                                    ChatUser chatUser = ChatUserDB.getInstance(getApplicationContext()).findByUserId(toChatUsername);
                                    if (chatUser != null) {
                                        setTitle(chatUser.getNickname());
                                    } else {
                                        setTitle(toChatUsername);
                                    }
                                    chatFragment = new ChatFragment();
                                    Bundle args = new Bundle();
                                    args.putString("userId", toChatUsername);
                                    args.putString("msgId", msgId);
                                    chatFragment.setArguments(args);
                                    getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commitAllowingStateLoss();
                                    // USER_NOT_FOUND means the IM account does not exist, so a
                                    // server request is made to create it for the logged-in user's
                                    // id. The login itself is not retried here.
                                    if (code == EMError.USER_NOT_FOUND) {
                                        UserRemoteRequestHelper.createhxuser(mContext, mLoginbean.id, new Handler());
                                    }
                                }
                            }
                        });
                    }
                });

            } else {
                chatFragment = new ChatFragment();
                Bundle args = new Bundle();
                args.putString("userId", toChatUsername);
                args.putString("msgId", msgId);
                chatFragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
            }
        } else {
            chatFragment = new ChatFragment();
            Bundle args = new Bundle();
            args.putString("userId", toChatUsername);
            args.putString("msgId", msgId);
            chatFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }

    }


    /**
     * Refuses to open a chat with oneself by comparing the peer's id with the IM client's current
     * user, and shows a toast instead. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * the screen.
     */
    public static void launcher(Context context, ChatUser chatUser) {

        if (chatUser.getUserid().equals(EMClient.getInstance().getCurrentUser())) {
            ToastUtils.showShortToastText(context, "不能与自己聊天");
        } else {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("chatUser", chatUser);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * Also carries a message id into the fragment arguments. Unlike the two-argument overload, it
     * makes no self-chat check.
     */
    public static void launcher(Context context, ChatUser chatUser, String msgId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatUser", chatUser);
        intent.putExtra("msgId", msgId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The flag is set first so a pending login callback won't add a fragment.
        // super.onBackPressed() is never called here. While the fragment is still null, pressing
        // back sets the flag and closes the screen.
        isback = true;
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
        // Set again here so that a login callback still pending after destruction adds no
        // fragment.
        isback = true;
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.em_activity_chat);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        ChatUser newChatUser = (ChatUser) intent.getSerializableExtra("chatUser");
        String username = newChatUser != null ? newChatUser.getUserid() : null;
        // An intent without a "chatUser" extra gives null here and is treated as a different peer. A
        // different peer finishes this screen and starts the new intent.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tag is removed on every pause, but on resume it is added only when a user object is
        // stored under APP_USER_KEY.
        BaseApplication.getInstance().removeActiveTag(ChatActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUserPreference.readObject("APP_USER_KEY") != null) {
            BaseApplication.getInstance().addActiveTag(ChatActivity.class.getSimpleName());
        }
    }
}
