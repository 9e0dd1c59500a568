/*
 * Searches the text messages of one conversation, named by the "userid" extra, for a keyword and
 * lists the matches. Tapping a match opens ChatActivity at that message. initWidget binds the
 * views, reads the extra and attaches ChatSearchAdapter to messageList. The search button then
 * runs search, which loads all local messages on a background thread. It keeps the TXT messages
 * containing the keyword and posts them back to replace the list and refresh the adapter.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.im.ChatSearchAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.amap.ToastUtil;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

public class ChatSearchActivity extends BaseActivity {

    /**
     * Held so onDestroy can release the bindings made in initWidget.
     */
    private Unbinder mBind;
    @BindView(R.id.search_et)
    SearchBoxView mSearchBoxView;
    @BindView(R.id.hotsearch_lv)
    ListView hostSearchLv;
    private ChatSearchAdapter adapter;

    /**
     * Shared by reference with ChatSearchAdapter; replaced in full by each search inside the
     * posted runnable.
     */
    private List<EMMessage> messageList;
    private String uid;

    private void initTheme() {
        // Passing this routes both search box buttons to widgetClick, which tells them apart by
        // view id.
        mSearchBoxView.setBackOnClickListener(this);
        mSearchBoxView.setSearchOnClickListener(this);
        mSearchBoxView.editText.setHint("请输入搜索关键字");
    }

    public static void launcher(Context context, String userid) {
        Intent intent = new Intent();
        intent.setClass(context, ChatSearchActivity.class);
        intent.putExtra("userid",userid);
        context.startActivity(intent);
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.search_main);
    }
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.top_title:
                // The text is trimmed first, so input made only of spaces counts as empty in
                // search.
                search(mSearchBoxView.editText.getText().toString().trim());
                break;
        }
    }
    private void search(String keyword) {
        // An empty keyword only shows a tip toast; otherwise the progress dialog stays up until
        // the posted runnable cancels it.
        if (!TextUtils.isEmpty(keyword)) {
            softHideDimmiss();
            showProgressDialog("正在努力的搜索中...");
            searchInfoThread(keyword);
        } else {
            ToastUtils.showShortToastText(mContext,SearchTipStringUtils.getSearchTipText0());
        }
    }
    private void searchInfoThread(final String keyword) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(uid);
                List<EMMessage> list = new ArrayList<>();
                //获取此会话在本地的所有的消息
                String firstMsgId = "";
                // A null conversation skips paging, so the result is empty and the "no records"
                // toast appears. Otherwise pages of up to 50 are appended until a page comes back
                // null or empty, and each page's first message id starts the next request. For
                // example, pages of 50, 50 and 20 followed by an empty page take four calls.
                while (conversation != null){
                    List<EMMessage> morelist = conversation.loadMoreMsgFromDB(firstMsgId,50);
                    if(morelist!=null&&!morelist.isEmpty()){
                        EMMessage fmEMMessage = morelist.get(0);
                        firstMsgId = fmEMMessage.getMsgId();
                        list.addAll(morelist);
                        continue;
                    }else {
                        break;
                    }
                }
                // Keeps only TXT messages whose body text is non-empty and contains the keyword.
                // String.contains is case-sensitive, so "abc" matches "xabcx" but not "ABC".
                final List<EMMessage> matched = new ArrayList<>();
                for (EMMessage msgs : list) {
                    if (msgs.getType() == EMMessage.Type.TXT) {
                        EMTextMessageBody sBody = (EMTextMessageBody) msgs.getBody();
                        if (!StringUtils.isNullOrEmpty(sBody.getMessage())) {
                            if (sBody.getMessage().contains(keyword)) {
                                matched.add(msgs);
                            }
                        }
                    }
                }
                // Posted to the list view so the shared list and adapter are changed on the main
                // thread.
                hostSearchLv.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        // Clearing first makes each search replace the earlier results rather than
                        // add to them.
                        messageList.clear();
                        messageList.addAll(matched);
                        if (messageList.isEmpty()) {
                            ToastUtil.showToast(mContext, "没有搜索到相关记录");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    @Override
    public void initWidget() {
        mBind = ButterKnife.bind(this);
        uid = getIntent().getStringExtra("userid");
        //设置搜索文本
        initTheme();
        messageList = new ArrayList<>();
        adapter = new ChatSearchAdapter(this, messageList);
        hostSearchLv.setAdapter(adapter);
        hostSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMMessage message = adapter.getMessage(position);
                String msgId = message.getMsgId();

                // Opens the chat with the user record found for uid, passing the tapped message's
                // id.
                ChatActivity.launcher(mContext,ChatUserDB.getInstance(mContext).findByUserId(uid),msgId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinding after super.onDestroy clears the bound view fields.
        super.onDestroy();mBind.unbind();
    }
}
