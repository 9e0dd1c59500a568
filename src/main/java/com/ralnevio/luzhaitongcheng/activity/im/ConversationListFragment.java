/*
 * Extends the shared conversation list screen with a network error banner, caching of chat users
 * from incoming messages, routing of taps by message type and a delete context menu. initView adds
 * the banner and registers a message listener with the chat client. Each incoming message may
 * carry a "chatuser" JSON attribute, which is parsed into a ChatUser and saved to ChatUserDB
 * before the list refreshes. The listener added in initView is removed in onDestroyView, so the
 * two calls must stay paired.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushConversation;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.NetUtils;

import java.util.List;

public class ConversationListFragment extends EaseConversationListFragment {

    private TextView errorText;
    EMMessageListener msgListener;

    public static ConversationListFragment getInstance(Bundle bundle) {
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        View errorView = View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        errorItemContainer.addView(errorView);
        errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Each message has its own try/catch. A failure on one message is printed and
                // skipped, the rest are still processed, and refresh still runs.
                if (messages != null) {
                    for (EMMessage emMessage : messages) {
                        try {
                            String userJson = emMessage.getStringAttribute("chatuser");
                            if (!StringUtils.isNullOrEmpty(userJson)) {
                                ChatUser user = GsonUtil.fromJson3(userJson, ChatUser.class);
                                ChatUserDB.getInstance(mContext).saveOrUpdate(user);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // refresh runs for every callback, even when messages is null.
                refresh();

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {

            }
        };
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @Override
    protected void setUpView() {
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = conversationListView.getItem(position);
                String username = conversation.conversationId();
                // Tapping the conversation with oneself only shows a toast.
                if (username.equals(EMClient.getInstance().getCurrentUser()))
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                else {
                    EMMessage emMessage = conversation.getLastMessage();
                    int txt_type = 0;
                    // em_txt_type is read from the last message and defaults to 0. A positive
                    // value, such as 2, opens IMPushChatActivity with a ChatPushConversation of
                    // that type. A value of 0, or no last message, opens ChatActivity with a
                    // ChatUser whose userid is the conversation id.
                    if (emMessage != null) txt_type = emMessage.getIntAttribute("em_txt_type", 0);

                    if (txt_type > 0) {
                        ChatPushConversation bean = new ChatPushConversation();
                        bean.setType(txt_type);
                        IMPushChatActivity.laucnher(mContext, bean);
                    } else {
                        ChatUser user = new ChatUser();
                        user.setUserid(username);
                        ChatActivity.launcher(getActivity(), user);
                    }
                }
            }
        });
        super.setUpView();
    }

    @Override
    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
        if (NetUtils.hasNetwork(getActivity())) {
            errorText.setText(R.string.can_not_connect_chat_server_connection);
        } else {
            errorText.setText(R.string.the_current_network);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // delete_message passes true and any other item passes false. The second argument to
        // deleteConversation decides whether stored messages are removed along with the
        // conversation.
        boolean delMessage = false;
        if (item.getItemId() == R.id.delete_message) {
            delMessage = true;
        } else if (item.getItemId() == R.id.delete_conversation) {
            delMessage = false;
        }
        // The position comes from the list view's AdapterContextMenuInfo. If no conversation is
        // found there, the item is still reported as handled.
        EMConversation tobeDeleteCons = conversationListView.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        if (tobeDeleteCons == null) {
            return true;
        }
        try {
            // 删除此会话
            EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), delMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is redrawn after the deletion, and returning true marks the menu item as
        // handled.
        refresh();
        return true;
    }
		

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the em_delete_message menu, whose items onContextItemSelected handles.
        getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops the chat client from calling refresh on a fragment whose view
        // is gone.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
}
