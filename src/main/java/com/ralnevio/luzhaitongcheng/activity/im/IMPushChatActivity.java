/*
 * Shows the stored push messages of one push conversation, city life or game, as a list that pages
 * older messages in from the local database when pulled from the top. laucnher starts it with a
 * serialized conversation; initData reads it back, and initWidget builds the optional top game
 * strip and the message list, then asks the server for the sub-items of local messages that have
 * none. Replies reach dispatchNetResponse, which groups the items by message id, saves them to the
 * database and patches the matching rows in memory; a game reply also caches the game strip in
 * preferences and rebuilds it. onPause writes the newest local message back into the conversation
 * and sets unread counts to zero.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.adapter.im.ChatPushAdapter;
import com.ralnevio.luzhaitongcheng.adapter.im.ChatTopGameAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.NotificationGameBean;
import com.ralnevio.luzhaitongcheng.data.NotificationLifeBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatPushConversationDB;
import com.ralnevio.luzhaitongcheng.data.database.ChatPushMessageDB;
import com.ralnevio.luzhaitongcheng.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushConversation;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushMessage;
import com.ralnevio.luzhaitongcheng.data.im.Game;
import com.ralnevio.luzhaitongcheng.enums.EaseChatOpType;
import com.ralnevio.luzhaitongcheng.enums.PushType;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.PushUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息记录
 */
public class IMPushChatActivity extends BaseTitleBarActivity {

    /**
     * Page size for each database query made by addLocalData; getNewsMessage asks for a single row
     * instead.
     */
    private final int PAGENUM = 10;

    @BindView(R.id.auto_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView gameListView;
    @BindView(R.id.recyclerViewLy)
    View gameListViewLy;
    @BindView(R.id.loaddata_view)
    LoadDataView dataView;

    /**
     * Shared with ChatPushAdapter as the same list instance, so changes appear after refreshData.
     * Each page is inserted at index 0, and pull-to-refresh uses element 0's timestamp as the
     * cursor for the next page.
     */
    private List<ChatPushMessage> datas;
    private ChatPushAdapter adapter;
    /**
     * Kept as a field so the menu item's click handler can dismiss the dialog it belongs to.
     */
    private BottomMenuDialog forumMenuDialog;
    /**
     * Filled from the intent in initData; initWidget, the list queries and onPause all read its
     * type, so it has to be present.
     */
    private ChatPushConversation conversation;

    PreferenceUtils mUserPreferenceHelper;

    /**
     * Comes from ButterKnife.bind in setRootView and is released in onDestroy.
     */
    private Unbinder unBinder;

    /****
     * 联网获取remote
     ****/
    private void getNotificationLifeList(List<String> ids) {
        // Results come back through dispatchNetResponse with responseTag 2050.
        SystemRemoteRequestHelper.getNotifiLifeList(this, ids);
    }

    private void getNotificationGameList(List<String> ids) {
        // Results come back through dispatchNetResponse with responseTag 2051. The same response also
        // carries the top game strip and its "more" URL.
        SystemRemoteRequestHelper.getNotifiGameList(this, ids);
    }

    private void initTitleBar() {
        // The title is chosen by the conversation's push type, not stored in the conversation.
        setTitle(PushUtils.getPushTitle(conversation.getType()));
    }

    /****
     * 界面跳转
     ****/
    public static void laucnher(Context ctx, ChatPushConversation conversation) {
        Intent intent = new Intent(ctx, IMPushChatActivity.class);
        // Needed because ctx may be a non-Activity context, which cannot start an activity without
        // a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The key "conversation" has to match the one initData reads back.
        bundle.putSerializable("conversation", conversation);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras the conversation stays null.
            conversation = (ChatPushConversation) bundle.getSerializable("conversation");
        }

        mUserPreferenceHelper = new PreferenceUtils(mContext, "APP_USER_INFO");

    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Both helpers read the conversation's type; initListView also loads the first local page
        // before its adapter is created.
        initTitleBar();
        initGameListView();
        initListView();

        // Only city-life and game conversations trigger a remote fetch; other types show local
        // data only.
        if(conversation.getType() == PushType.CITYLIFE.getValue() ){
            goCityLife(conversation);
        }else if(conversation.getType() == PushType.GAME.getValue() ){
            goGameLife(conversation);
        }
    }

    /**
     * Collects the push ids of city-life messages stored without a sub-list and sends a request
     * only when there is at least one.
     */
    public void goCityLife(ChatPushConversation conversation){
        if(conversation.getType() == PushType.CITYLIFE.getValue() ){
            //补充本地无列表的数据
            List<ChatPushMessage> localMessages = ChatPushMessageDB.getInstance(mContext).findCityLifeMessageWithoutList();
            if(localMessages != null && !localMessages.isEmpty()){
                List<String> ids = new ArrayList<>();
                for (ChatPushMessage m:localMessages) {
                    ids.add(m.getPushid());
                }
                getNotificationLifeList(ids);
            }
        }
    }

    /**
     * Unlike goCityLife, this sends the request even with an empty id list.
     */
    public void goGameLife(ChatPushConversation conversation){
        if(conversation.getType() == PushType.GAME.getValue() ){
            List<String> ids = new ArrayList<>();
            List<ChatPushMessage> localMessages = ChatPushMessageDB.getInstance(mContext).findGameMessageWithoutList();
            if(localMessages != null && !localMessages.isEmpty()){
                for (ChatPushMessage m:localMessages) {
                    ids.add(m.getPushid());
                }
            }
            // Always sent, because the same reply also refreshes the cached top game strip and its
            // "more" URL.
            getNotificationGameList(ids);
        }
    }

    /**
     * Fetches one message with cursor 0, the same cursor initListView uses for the first page;
     * returns null when the query gives nothing.
     */
    private ChatPushMessage getNewsMessage(){
        List<ChatPushMessage> localMessages = getLocalData(0,this.conversation.getType(),1);
        if(localMessages != null && !localMessages.isEmpty()){
            return localMessages.get(0);
        }
        return null;
    }

    /****
     * 初始化顶部游戏区域
     ****/
    private void initGameListView() {
        if(conversation.getType() == PushType.GAME.getValue() ){
            // A logged-out user is stored under id "0".
            String targetUserId = "0";
            if(mAppcation.getLoginUser() != null){
                targetUserId = mAppcation.getLoginUser().id;
            }
            String savedGames = mUserPreference.getNotifyGames(targetUserId);
            String gameUrl = mUserPreference.getNotifyGameUrl();
            List<Game> games = new ArrayList<>();
            // Falls back to the games saved under "0" when this user has none.
            if(StringUtils.isNullOrEmpty(savedGames)){
                savedGames = mUserPreference.getNotifyGames("0");
            }
            if(!StringUtils.isNullOrEmpty(savedGames)){
                Gson gson = new Gson();
                // Malformed JSON is ignored and leaves the list empty, so the strip still shows
                // the "more" tile.
                try{
                    games.addAll((List<Game>) gson.fromJson(savedGames,new TypeToken<List<Game>>() {}.getType()));
                }catch (Exception e){ }
            }
            // A "more" tile is always appended last; it opens the saved game URL.
            Game moreGame = new Game();
            moreGame.setTitle("更多");
            moreGame.setUrl(gameUrl);
            moreGame.setMoreRes(R.mipmap.icon_chatlist_game_more);
            games.add(moreGame);
            // Four tiles share the screen width less 20dp. Example: at 1080 px and a density where
            // 20dp is 60 px, each tile is (1080 − 60) / 4 = 255 px and each icon is 255 − 60 = 195
            // px.
            int width = (int) ((BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 20f)) / 4.0f);
            int iconWidth = width - DensityUtils.dip2px(mContext, 20f);
            ChatTopGameAdapter adapter = new ChatTopGameAdapter(games,iconWidth,width);
            adapter.setCallBack(new ChatTopGameAdapter.CallBack() {
                @Override
                public void onGameClick(Game game) {
                    MappingUtils.openWebView(mContext,game.getUrl(),game.getTitle());
                }
            });
            // A new adapter is built on each call, including the rebuild after a 2051 reply.
            gameListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            gameListView.setAdapter(adapter);
            gameListViewLy.setVisibility(View.VISIBLE);
        }else{
            gameListViewLy.setVisibility(View.GONE);
        }

    }

    /****
     * 初始化列表区域 （下拉刷新）
     ****/
    private void initListView() {
        // Clears and reloads the first page with cursor 0, so a repeated call does not duplicate
        // rows.
        if(datas == null){
            datas = new ArrayList<>();
        }
        datas.clear();
        addLocalData(0);

        adapter = new ChatPushAdapter(this, datas);
        mAutoRefreshLayout.getLoadingLayout().setPullLabel("下拉加载更多");
        mAutoRefreshLayout.setAdapter(adapter);
        // Scrolls to the end so the last row of the first page is in view.
        mAutoRefreshLayout.scrollToPosition(datas.size());
        // Only a pull from the top loads data; onLoadMore below does nothing.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_START);
        mAutoRefreshLayout.setLoadNoMore();
        mAutoRefreshLayout.setItemSpacing(0);
        /****
         * 长按弹窗监听回调
         ****/
        adapter.setOnItemLongClickListener(new ChatPushAdapter.ItemLongClickListern() {
            @Override
            public void onItemLongClick(int position) {
                // A long press opens the bottom menu, whose only action deletes that message.
                showMenuPopwindow(datas.get(position));
            }
        });

        adapter.setOnItemClickListener(new ChatPushAdapter.ItemClickListern() {
            @Override
            public void onItemClick(int position) {
                ChatPushMessage msg = datas.get(position);
                String mappingJson = msg.getMapping();
                // A message with no mapping does nothing on click.
                if(!StringUtils.isNullOrEmpty(mappingJson)){
                    Gson gson = new Gson();
                    try{
                        AppShortcutEntity.Mapping mappingObj = gson.fromJson(mappingJson,AppShortcutEntity.Mapping.class);
                        // Navigates only when the mapping parses and its type is non-empty and not
                        // "-1"; a parse failure is swallowed.
                        if(mappingObj != null && !StringUtils.isNullOrEmpty(mappingObj.getType()) && !"-1".equals(mappingObj.getType())){
                            MappingUtils.navigateByAdvMapping(mContext, null, mappingObj);
                        }
                    }catch (Exception e){ }
                }

            }
        });

        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {

                // The spare thread only waits 200 ms; all list work then runs on the UI thread.
                new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        IMPushChatActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // onDestroy's unbind sets the bound views to null, so a refresh
                                // that finishes after destruction stops here.
                                if (mAutoRefreshLayout == null) {
                                    return;
                                }
                                // The cursor is the timestamp of element 0; an empty list uses 0,
                                // which loads the first page again.
                                long timestamp = 0;
                                if (datas != null && !datas.isEmpty()) {
                                    ChatPushMessage pushMessage = datas.get(0);
                                    timestamp = pushMessage.getTimestamp();
                                }
                                int size = addLocalData(timestamp);
                                mAutoRefreshLayout.refreshData();
                                if (size > 0) {
                                    mAutoRefreshLayout.setGridSpacing(size, DensityUtils.dip2px(BaseApplication.getInstance(), 50f));
                                } else {
                                    // Shown when the query returned no older rows.
                                    ToastUtils.showToast("没有更多内容了", 1500);
                                }
                                mAutoRefreshLayout.finishRefresh();
                            }
                        });
                    }
                }.start();
            }
        });
        // Called after the first page is loaded so an empty conversation shows the placeholder.
        showNodataView();
    }

    /****
     * 游标下拉获取数据
     * @param timestamp
     * @return
     */
    private int addLocalData(long timestamp) {
        // Returns the number of rows added, or 0 when the query gives null. Example: 10 rows come
        // back, are sorted, go in front of the existing rows, and 10 is returned.
        List<ChatPushMessage> localMessages = getLocalData(timestamp,this.conversation.getType(),PAGENUM);
        if (localMessages != null && !localMessages.isEmpty()) {
            //直接排序
            Collections.sort(localMessages,Collections.reverseOrder());
            datas.addAll(0,localMessages);
        }
        return localMessages != null ? localMessages.size() : 0;
    }

    private List<ChatPushMessage> getLocalData(long timestamp,int type,int count){

       // A logged-out user reads the rows stored under user id "0".
       String userid = mAppcation.getLoginUser() != null ? mAppcation.getLoginUser().id : "0";
       return ChatPushMessageDB.getInstance(mContext).QueryPushMessages(userid,type, timestamp,count);
    }

    /****
     * 删除选中的item
     */
    private void remove(ChatPushMessage message) {
        // The row is removed from the database first, then from the shared list, which is matched
        // by equals.
        ChatPushMessageDB.getInstance(this.mContext).delete(message);
        datas.remove(message);
        mAutoRefreshLayout.refreshData();
        showNodataView();
    }

    /****
     * 底部菜单弹窗
     ****/
    private void showMenuPopwindow(final ChatPushMessage message) {
        // Builds a single REMOVE entry; the switch maps each item's type code back to its action.
        List<OMenuItem> menus = new ArrayList<>();
        OMenuItem menuItem = new OMenuItem();
        menuItem.setType(EaseChatOpType.REMOVE.getValue());
        menuItem.setName(EaseChatOpType.REMOVE.getLabel());
        menus.add(menuItem);
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(this.mContext);
        builder.setTitle(null);
        for (final OMenuItem item : menus) {
            final EaseChatOpType opType = EaseChatOpType.fromCode(item.getType());
            switch (opType) {
                case REMOVE:
                    builder.addMenuItem(item.getName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before removal, which refreshes the list and
                            // may show the placeholder.
                            IMPushChatActivity.this.forumMenuDialog.dismiss();
                            IMPushChatActivity.this.remove(message);
                        }
                    });
                    break;
            }
        }
        forumMenuDialog = builder.create();
        forumMenuDialog.show();
    }

    /****
     * 通知加载状态处理
     *
     * @param status：状态Code码
     * @param responseTag
     * @param responseData：返回参数
     ****/
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag) {
            // 2050 answers getNotificationLifeList, and 2051 answers getNotificationGameList. Both
            // are handled only when status is "500".
            case 2050:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // Groups the returned items by their message id. Example: items with ids a, a,
                    // b become {a: two items, b: one item}.
                    List<NotificationLifeBean> items = (List<NotificationLifeBean>)responseData;

                    Map<String,List<NotificationLifeBean>> result = new HashMap<>();
                    if(items != null && !items.isEmpty()){
                        for (NotificationLifeBean item:items) {
                            List<NotificationLifeBean> subItems;
                            if(result.containsKey(item.getMsgid())){
                                subItems = result.get(item.getMsgid());
                            }else{
                                subItems = new ArrayList<>();
                                result.put(item.getMsgid(),subItems);
                            }
                            subItems.add(item);
                        }
                    }

                    /****更新数据库****/
                    if(!result.isEmpty()){
                        for (String messageId:result.keySet()) {
                            List<NotificationLifeBean> lifeBeens = result.get(messageId);
                            if(lifeBeens != null && !lifeBeens.isEmpty()){
                                // For each group, the stored message of that id and push type gets
                                // the group as JSON plus its size, and is saved again.
                                ChatPushMessage chatPushMessage = ChatPushMessageDB.getInstance(mContext).findChatMessage(messageId,PushType.CITYLIFE.getValue());
                                chatPushMessage.setSubarrays(GsonUtil.toJson2(lifeBeens));
                                chatPushMessage.setSubarraysnum(lifeBeens.size());
                                ChatPushMessageDB.getInstance(mContext).saveOrUpdate(chatPushMessage);

                                /****更新界面****/
                                for (ChatPushMessage listItem:datas) {
                                    if(messageId.equals(listItem.getPushid())){
                                        listItem.setSublist(lifeBeens);
                                        listItem.setSubarraysnum(lifeBeens.size());
                                    }
                                }
                                mAutoRefreshLayout.refreshData();
                            }
                        }
                    }

                }
                break;
            case 2051:

                cancelProgressDialog();
                if ("500".equals(status)) {
                    NotificationGameBean gameBean = (NotificationGameBean)responseData;
                    if(gameBean != null){
                        /****处理游戏列表****/
                        if (gameBean.getGame() != null && !gameBean.getGame().isEmpty()) {
                            String targetUserId = "0";
                            if(mAppcation.getLoginUser() != null){
                                targetUserId = mAppcation.getLoginUser().id;
                            }
                            mUserPreference.setNotifyGames(targetUserId, GsonUtil.toJson2(gameBean.getGame()));
                        }
                        mUserPreference.setNotifyGameUrl(gameBean.getGameurl());

                        /****处理列表****/
                        List<NotificationLifeBean> items = gameBean.getNotify();
                        // Same grouping and save steps as the 2050 case, but the lookup uses the
                        // game push type.
                        Map<String,List<NotificationLifeBean>> result = new HashMap<>();
                        if(items != null && !items.isEmpty()){
                            for (NotificationLifeBean item:items) {
                                List<NotificationLifeBean> subItems;
                                if(result.containsKey(item.getMsgid())){
                                    subItems = result.get(item.getMsgid());
                                }else{
                                    subItems = new ArrayList<>();
                                    result.put(item.getMsgid(),subItems);
                                }
                                subItems.add(item);
                            }
                        }

                        if(!result.isEmpty()){
                            for (String messageId:result.keySet()) {
                                List<NotificationLifeBean> lifeBeens = result.get(messageId);
                                if(lifeBeens != null && !lifeBeens.isEmpty()){
                                    ChatPushMessage chatPushMessage = ChatPushMessageDB.getInstance(mContext).findChatMessage(messageId,PushType.GAME.getValue());
                                    chatPushMessage.setSubarrays(GsonUtil.toJson2(lifeBeens));
                                    chatPushMessage.setSubarraysnum(lifeBeens.size());
                                    ChatPushMessageDB.getInstance(mContext).saveOrUpdate(chatPushMessage);
                                    /****更新界面****/
                                    for (ChatPushMessage listItem:datas) {
                                        if(messageId.equals(listItem.getPushid())){
                                            listItem.setSublist(lifeBeens);
                                            listItem.setSubarraysnum(lifeBeens.size());
                                        }
                                    }
                                    mAutoRefreshLayout.refreshData();
                                }
                            }
                        }
                        // Rebuilds the top strip from the preferences just written.
                        initGameListView();
                    }

                }
                break;
        }

    }


    private void showNodataView() {
        // Only shows the placeholder when the list is null or empty.
        if (datas == null || datas.isEmpty()) {
            dataView.showNoDataDefault();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields to null, which the pending refresh callback checks.
        unBinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The conversation preview takes the title and content of the message at cursor 0, or is
        // blanked when there is none.
        ChatPushMessage newsMessage = getNewsMessage();
        if(newsMessage != null){
            this.conversation.setContent(newsMessage.getContent());
            this.conversation.setTitle(newsMessage.getTitle());
        }else{
            this.conversation.setContent("");
            this.conversation.setTitle("");
        }
        // Opening the screen counts as reading everything in it.
        this.conversation.setUnreadcount(0);

        ChatPushConversationDB.getInstance(mContext).saveOrUpdate(this.conversation);

        /****处理一类数据****/
        String targetUserId = "0";
        if(mAppcation.getLoginUser() != null){
            targetUserId = mAppcation.getLoginUser().id;
        }
        // Every other stored conversation of the same type for this user also has its unread count
        // set to zero.
        List<ChatPushConversation> subs = ChatPushConversationDB.getInstance(mContext).findListByType(targetUserId,this.conversation.getType());
        if(subs != null){
            for (ChatPushConversation sub:subs) {
                sub.setUnreadcount(0);
                ChatPushConversationDB.getInstance(mContext).saveOrUpdate(sub);
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.ac_im_push_chat_list);
        // Binding has to follow setContentView so the views exist to be found.
        unBinder = ButterKnife.bind(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);


    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

}
