/*
 * Lists every video message in the conversation with one user and opens a tapped one in
 * EaseShowVideoActivity. getInstance stores the partner id as the "userid" argument, and
 * inflaterView reads it back while binding mSwipemenuListView. initWidget then builds the adapter
 * over messageList and starts loading. Loading runs on a background thread that pages through the
 * locally stored history, keeps only VIDEO messages and posts them to the list view's thread,
 * where messageList is appended and the adapter is refreshed. messageList is shared between the
 * adapter and that posted runnable.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.im.ChatFileVideoListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.utils.amap.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 聊天视频列表
 */
public class ChatVideoListFragment extends BaseFragment {
    private Activity myContext;
    private List<EMMessage> messageList;
    private String uid;
    @BindView(R.id.lv_swipemenu)
    ListView mSwipemenuListView;
    private ChatFileVideoListAdapter adapter;
    private LoginBean mLoginBean = null;

    public static ChatVideoListFragment getInstance(String uid) {
        ChatVideoListFragment fragment = new ChatVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 加载消息记录
    private void getVideoFileMessage() {
        // Cleared before the thread starts so that a reload does not duplicate entries. Results
        // are added back later by the posted runnable.
        messageList.clear();
        new Thread() {
            @Override
            public void run(){
                super.run();
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(uid);
                // A missing conversation gives an empty list. Paging is then skipped and the run
                // ends with the "no records" toast.
                List<EMMessage> laodMessages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
                if (laodMessages != null && !laodMessages.isEmpty()) {
                    // Paging starts from the first message already in memory. Each call asks the
                    // database for up to 50 messages before msgId, then moves msgId to the first
                    // message of that batch. For example, with 120 older messages the batches are
                    // 50, 50 and 20, and the loop stops because the third has fewer than 50.
                    String msgId = laodMessages.get(0).getMsgId();
                    while (true) {
                        List<EMMessage> list = conversation.loadMoreMsgFromDB(msgId, 50);
                        if (list != null) {
                            laodMessages.addAll(list);
                        }
                        if (list != null && !list.isEmpty() && list.size() >= 50) {
                            msgId = list.get(0).getMsgId();
                        } else {
                            break;
                        }
                    }
                }
                final List<EMMessage> videoMessages = new ArrayList<EMMessage>();
                for(EMMessage message : laodMessages){
                    if(message.getType() == EMMessage.Type.VIDEO){
                        videoMessages.add(message);
                    }
                }
                // post runs the runnable on the list view's UI thread, where the adapter and its
                // list can be changed. The progress dialog is dismissed there once loading is
                // finished.
                mSwipemenuListView.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        messageList.addAll(videoMessages);
                        if (messageList.isEmpty()) {
                            ToastUtil.showToast(mContext, "没有搜索到相关记录");
                        }
                        adapter.notifyDataSetChanged();

                    }
                });
            }
        }.start();
    }


    private void initList() {
        messageList = new ArrayList<EMMessage>();
        adapter = new ChatFileVideoListAdapter(mContext, this.messageList);
        mSwipemenuListView.setAdapter(adapter);
        mSwipemenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                EMMessage message = adapter.getMessage(position);
                EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                Intent intent = new Intent(mContext, EaseShowVideoActivity.class);
                // The message itself travels as the "msg" extra for the player screen to read.
                intent.putExtra("msg", message);
                if (message != null) {
                    // 发送已读回执
                    try {
                        // Sends a read receipt for the opened message. Any failure is only
                        // printed, so the video still opens.
                        EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mContext.startActivity(intent);
            }
        });
        getVideoFileMessage();

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View layout = layoutInflater.inflate(R.layout.fragment_chatlist, viewGroup, false);
        ButterKnife.bind(this, layout);

        // uid is read here, before initWidget calls initList, which starts the load that uses it.
        uid = getArguments().getString("userid");
        return layout;
    }

    @Override
    public void initData() {
        // Reads the logged-in user stored under "APP_USER_KEY" in the application's user
        // preferences.
        mLoginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).readObject("APP_USER_KEY");

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);

        initList();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myContext = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
