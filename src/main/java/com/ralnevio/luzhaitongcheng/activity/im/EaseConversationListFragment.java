/*
 * Shows the signed-in user's chat conversations from the EMClient SDK: pinned ones first, the rest
 * newest first. A long press lets the user pin, unpin or delete a conversation. Every reload goes
 * through refresh(), which queues at most one MSG_REFRESH on the handler. The handler then calls
 * setConversationList(), which logs in to the chat server if needed, orders conversations by last
 * message time in loadConversationList() and then by pin time in topList(), and redraws the list.
 * Connection events become handler messages 0 and 1, which show or hide the error banner.
 * initView() must run before a refresh can draw anything, and pin state is kept per user in
 * ChatSet preferences.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.MessageSettingActivity;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDraftDB;
import com.ralnevio.luzhaitongcheng.data.im.ChatSet;
import com.ralnevio.luzhaitongcheng.enums.EaseChatOpType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.widget.ease.EaseConversationList;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EaseConversationListFragment extends BaseTitleBarFragment {
    /**
     * Handler code for a list reload. Codes 0 and 1 are used for the disconnected and connected
     * banner changes.
     */
    private static final int MSG_REFRESH = 2;
    protected EaseConversationList conversationListView;
    protected FrameLayout errorItemContainer;

    /**
     * Copy of the last onHiddenChanged value. onResume skips the refresh while it is true.
     */
    protected boolean hidden;
    /**
     * The same list object is handed to conversationListView.init in setUpView, so it is always
     * cleared and refilled in place, never replaced.
     */
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
    protected InputMethodManager inputMethodManager;
    protected View query;
    protected ImageButton clearSearch;

    /**
     * Set when the connection drops for an account-level reason (user removed, logged in or kicked
     * from another device, password changed, service restricted). While it is true,
     * onHiddenChanged does not refresh, and the flag is saved in the instance state.
     */
    protected boolean isConflict;

    private EaseConversationListItemClickListener listItemClickListener;
    /**
     * Created in onCreateView over the "APP_USER_INFO" preference file. topList reads the
     * per-conversation pin settings from it.
     */
    PreferenceUtils mUserPreferenceHelper;

    /**
     * Held in a field so that each menu item's listener can dismiss the dialog it belongs to.
     */
    private BottomMenuDialog forumMenuDialog;//浮动菜单

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * 初始化标题
     */
    private void initTitlebar() {
        // Uses getView(), so it only works after onCreateView has returned the layout. initView is
        // its only caller here.
        final View header_line = getView().findViewById(R.id.header_line);
        final View base_title_bar = getView().findViewById(R.id.base_title_bar);
        TextView title_text = (TextView) getView().findViewById(R.id.title_text);
        title_text.setText("消息");
        ImageView post_add = (ImageView) getView().findViewById(R.id.post_add);
        post_add.setImageDrawable(SkinUtils.getInstance().getTi17Icon());
        post_add.setVisibility(View.VISIBLE);
        post_add.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //启动消息设置页
                IntentUtils.startActivityClearTop(mContext, MessageSettingActivity.class);
            }
        });
        ThemeColorUtils.applyDividerBackgroundColors(header_line, base_title_bar);
        ThemeColorUtils.applyTextThemeColor(title_text);
    }

    /**
     * 删除会话
     */
    private void remove(EMConversation conversation) {
        // The true argument asks the SDK to delete the conversation's stored messages as well as
        // the conversation itself.
        EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
        //同时删除回话草稿箱
        ChatUserDraftDB.getInstance(mContext).delete(mAppcation.getLoginUser().id, conversation.conversationId());
        // Goes through the coalescing refresh() instead of editing conversationList directly, so
        // the deleted row disappears on the next reload.
        refresh();

    }

    /**
     * Conversations are read only when the SDK's current user is this login user's hxuname and the
     * client is connected or already logged in. Otherwise it logs in first and loads on success.
     * With no login user it does nothing.
     */
    private void setConversationList() {
        String currentUsername = EMClient.getInstance().getCurrentUser();
        // With no logged-in app user nothing is loaded, and the list keeps whatever it held
        // before.
        if (mAppcation.getLoginUser() != null) {
            // String.valueOf turns a null hxuname into the text "null", so this comparison never
            // throws. A user with no chat name falls into the login branch.
            if (
                    String.valueOf(mAppcation.getLoginUser().hxuname).equals(currentUsername)
                            && (EMClient.getInstance().isConnected() || EMClient.getInstance().isLoggedInBefore())
                    ) {
                // Loads the locally stored conversations into the SDK's memory before
                // loadConversationList reads them from getAllConversations.
                EMClient.getInstance().chatManager().loadAllConversations();
                conversationList.clear();
                conversationList.addAll(loadConversationList());
                //首先解决置顶一致的排序，根据置顶时间排序，见根据置顶时间排序
                topList(conversationList);
                conversationListView.refresh();
            } else {
                // Logging in is asynchronous, so the list is only rebuilt from the success
                // callback.
                EMClient.getInstance().login(mAppcation.getLoginUser().hxuname, mAppcation.getLoginUser().hxupass, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        OLog.logMessage("登录聊天服务器成功！");
                        // The success callback runs outside the UI thread, so clearing and
                        // refilling the adapter's list is posted to the list view to run on the UI
                        // thread.
                        conversationListView.post(new Runnable() {
                            @Override
                            public void run() {
                                conversationList.clear();
                                conversationList.addAll(loadConversationList());
                                //首先解决置顶一致的排序，根据置顶时间排序，见根据置顶时间排序
                                topList(conversationList);
                                conversationListView.refresh();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed login is only logged, and the list stays as it was until the
                        // next refresh.
                        OLog.logMessage("登录聊天服务器失败=" + message);
                    }
                });
            }
        }

    }

    /**
     * Builds a bottom sheet with two entries: "unpin" if the stored ChatSet marks the conversation
     * pinned (top == 1), otherwise "pin", followed by "delete".
     */
    private void showMenuPopwindow(final EMConversation conversation) {
        //菜单项列表
        List<OMenuItem> opMenuItems = new ArrayList<>();
        //移除会话
        final OMenuItem removeItem = new OMenuItem();
        removeItem.setType(EaseChatOpType.REMOVE.getValue());
        removeItem.setName(EaseChatOpType.REMOVE.getLabel());
        //置顶不置顶
        //查询出当前本地配置是置顶还是不置顶如果是置顶则显示不置顶否则显示置顶
        ChatSet chatSet = mUserPreference.getChatSet(mAppcation.getLoginUser().id, conversation.conversationId());
        // A missing ChatSet counts as not pinned, so the "pin" entry is offered.
        if ((chatSet != null && chatSet.getTop() == 1)) {
            OMenuItem untopItem = new OMenuItem();
            untopItem.setType(EaseChatOpType.UNTOP.getValue());
            untopItem.setName(EaseChatOpType.UNTOP.getLabel());
            opMenuItems.add(untopItem);
        } else {
            OMenuItem topItem = new OMenuItem();
            topItem.setType(EaseChatOpType.TOP.getValue());
            topItem.setName(EaseChatOpType.TOP.getLabel());
            opMenuItems.add(topItem);
        }
        opMenuItems.add(removeItem);
        //构造展示列表
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(mContext);
        builder.setTitle(null);
        //填加菜单项
        for (OMenuItem menuItem : opMenuItems) {
            //根据菜单项类型绑定点击事件
            switch (EaseChatOpType.fromCode(menuItem.getType())) {
                case REMOVE:
                    builder.addMenuItem(menuItem.getName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // forumMenuDialog is read when the item is clicked, by which time
                            // create() has assigned it.
                            forumMenuDialog.dismiss();
                            remove(conversation);
                        }
                    });
                    break;
                case TOP:
                    //置顶
                    builder.addMenuItem(menuItem.getName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            forumMenuDialog.dismiss();
                            top(conversation);
                        }
                    });
                    break;
                case UNTOP:
                    //取消置顶
                    builder.addMenuItem(menuItem.getName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            forumMenuDialog.dismiss();
                            untop(conversation);
                        }
                    });
                    break;
            }
        }


        forumMenuDialog = builder.create();
        forumMenuDialog.show();

    }

    /**
     * 会话是否置顶0:不置顶=默认 1:置顶
     * 置顶时记录下置顶时间，列表展示时，先展示置顶的再按时间顺序展示不置顶的
     */

    private void top(EMConversation conversation) {
        //得到本地缓存
        ChatSet chatSet = mUserPreference.getChatSet(mAppcation.getLoginUser().id, conversation.conversationId());
        // A conversation with no stored settings gets a fresh ChatSet before it is pinned.
        if (chatSet == null) {
            chatSet = new ChatSet();
        }
        chatSet.setTop(1);
        // The pin time is now, so the most recently pinned conversation sorts to the top in
        // topList.
        chatSet.setToptime(System.currentTimeMillis());
        mUserPreference.setChatSet(mAppcation.getLoginUser().id, conversation.conversationId(), chatSet);
        refresh();
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts descending by timestamp. For example, last-message times 100, 300 and 200 come out
        // as 300, 200, 100, so the newest conversation is first.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    protected void hideSoftKeyboard() {
        // Acts only when the window isn't already set to keep the keyboard hidden and some view
        // has focus, because the focused view's window token is needed to hide the keyboard.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void initView() {
        // Set here as well as in onActivityCreated, because hideSoftKeyboard depends on it once
        // the touch listener is installed in setUpView.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initTitlebar();
        conversationListView = (EaseConversationList) getView().findViewById(R.id.list);

        query = getView().findViewById(R.id.query);

        query.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the search field opens a separate search screen. The list here is not
                // filtered.
                IMSearchTalkerActivity.laucnher(getActivity());
            }
        });
        clearSearch = (ImageButton) getView().findViewById(R.id.search_clear);

        errorItemContainer = (FrameLayout) getView().findViewById(R.id.fl_error_item);

        // Runs last, because setUpView uses conversationListView and errorItemContainer, which are
        // looked up above.
        setUpView();
    }

    /**
     * load conversation list
     */
    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Holds the map's lock while iterating, so the loop doesn't interleave with other code
        // that locks the same map.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no messages are left out of the list entirely.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the failure is only printed, and the list keeps the map's iteration
        // order.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When restored after an account conflict, initView is skipped, so the views and the
        // connection listener are never set up. The MSG_REFRESH handler's null check relies on
        // this.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        super.onActivityCreated(savedInstanceState);
    }

    protected void onConnectionConnected() {
        errorItemContainer.setVisibility(View.GONE);
    }

    protected void onConnectionDisconnected() {
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_conversation_list_plus, container, false);
        // Must exist before the first reload, since topList reads pin state through it.
        mUserPreferenceHelper = new PreferenceUtils(mContext, "APP_USER_INFO");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener that setUpView registered, so the SDK no longer calls into a
        // destroyed fragment.
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Becoming visible reloads the list, unless the account is in conflict.
        if (!hidden && !isConflict) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onHiddenChanged, this check does not look at isConflict.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onActivityCreated to decide whether to build the views at all.
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    /**
     * Any conversation update triggers a coalesced reload. Read receipts are ignored.
     */
    protected EMConversationListener convListener = new EMConversationListener() {
        @Override
        public void onCoversationUpdate() {
            refresh();
        }

        @Override
        public void onConversationRead(String from, String to) {
        }

    };

    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // These error codes mean the session itself is invalid, so only the flag is set and
            // the banner is left alone. Any other disconnect shows the banner through message 0.
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.SERVER_SERVICE_RESTRICTED
                    || error == EMError.USER_KICKED_BY_CHANGE_PASSWORD || error == EMError.USER_KICKED_BY_OTHER_DEVICE) {
                isConflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * A Handler made without a Looper binds to the thread that constructs the fragment. SDK
     * callbacks post here, so banner changes and reloads run on that thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    onConnectionDisconnected();
                    break;
                case 1:
                    onConnectionConnected();
                    break;
                case MSG_REFRESH: {
                    // conversationListView is null until initView has run, for example after a
                    // conflict restore, and then the reload is skipped.
                    if (conversationListView != null) {
                        setConversationList();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * refresh conversation list
     */
    public void refresh() {
        // Coalesces bursts of calls. For example, three calls made while one MSG_REFRESH is still
        // queued cause only one reload.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    /**
     * set conversation list item click listener
     *
     * @param listItemClickListener
     */
    public void setConversationListItemClickListener(EaseConversationListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    protected void setUpView() {
        // The list view keeps this same list instance. setConversationList below refills it and
        // then calls conversationListView.refresh().
        conversationListView.init(conversationList);
        setConversationList();
        if (conversationList != null && !conversationList.isEmpty()) {


        }

        // The click listener must be set before initView runs. If it is set later, item taps are
        // never wired up.
        if (listItemClickListener != null) {
            conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EMConversation conversation = conversationListView.getItem(position);
                    listItemClickListener.onConversationClick(conversation);
                }
            });
        }

        // Registered only here, after the views exist. onDestroy removes it.
        EMClient.getInstance().addConnectionListener(connectionListener);
        conversationListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                // Returning false lets the list still scroll and handle clicks after the keyboard
                // is hidden.
                return false;
            }
        });
        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showMenuPopwindow(conversationListView.getItem(position));
                // Returning true consumes the long press, so the item click listener doesn't also
                // fire.
                return true;
            }
        });
    }

    public interface EaseConversationListItemClickListener {
        /**
         * click event for conversation list
         *
         * @param conversation -- clicked item
         */
        void onConversationClick(EMConversation conversation);
    }

    /**
     * 根据置顶时间在根据时间再排序
     *
     * @param datas
     */
    private void topList(final List<EMConversation> datas) {
        // Moves pinned conversations to the front, ordered by pin time with the newest first, and
        // keeps the rest in their incoming order. Example: A, B, C, D sorted by recency, with B
        // pinned at time 10 and D pinned at time 20, becomes D, B, A, C.
        List<EMConversation> fianlSortList = new ArrayList<EMConversation>();
        List<EMConversation> temlist = new ArrayList<EMConversation>();
        if (datas != null) {
            //得到所有的置顶的
            List<ChatSet> listChatSet = new ArrayList<ChatSet>();
            ChatSet chatSet;
            for (final EMConversation msg : datas) {
                // Pin state is read per logged-in user id and conversation id. Only entries with
                // top == 1 take part.
                chatSet = mUserPreferenceHelper.getChatSet(mAppcation.getLoginUser().id, msg.conversationId());
                if (chatSet != null && chatSet.getTop() == 1) {
                    // The user id and conversation id are written onto the ChatSet, because the
                    // matching loop below finds each conversation by getConversationid().
                    chatSet.setUserid(mAppcation.getLoginUser().id);
                    chatSet.setConversationid(msg.conversationId());
                    listChatSet.add(chatSet);
                }
            }
            //根据置顶时间排序
            if (!listChatSet.isEmpty()) {
                Collections.sort(listChatSet, new Comparator<ChatSet>() {
                    @Override
                    public int compare(final ChatSet con1, final ChatSet con2) {
                        // Descending by pin time, so a later pin comes before an earlier one.
                        if (con1.getToptime() == con2.getToptime()) {
                            return 0;
                        } else if (con2.getToptime() > con1.getToptime()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
                // Pulls out each pinned conversation in pin-time order. The break stops at the
                // first conversation whose id matches.
                for (ChatSet cs : listChatSet) {
                    for (EMConversation c : datas) {
                        if (c.conversationId().equals(cs.getConversationid())) {
                            temlist.add(c);
                            break;
                        }
                    }
                }
            }
            fianlSortList.addAll(temlist);
            // Everything not pinned keeps the last-message order produced by loadConversationList.
            for (EMConversation c : datas) {
                if (!temlist.contains(c)) {
                    fianlSortList.add(c);
                }
            }
            if (fianlSortList != null) {
                // The caller's list is rewritten in place, because the list view holds this same
                // object.
                datas.clear();
                datas.addAll(fianlSortList);
            }
        }
    }


    private void untop(EMConversation conversation) {
        //得到本地缓存
        ChatSet chatSet = mUserPreference.getChatSet(mAppcation.getLoginUser().id, conversation.conversationId());
        if (chatSet == null) {
            chatSet = new ChatSet();
        }

        // Clears the pin flag. toptime is rewritten too, but topList ignores the time of unpinned
        // entries.
        chatSet.setTop(0);
        chatSet.setToptime(System.currentTimeMillis());
        mUserPreference.setChatSet(mAppcation.getLoginUser().id, conversation.conversationId(), chatSet);
        refresh();
    }
}
