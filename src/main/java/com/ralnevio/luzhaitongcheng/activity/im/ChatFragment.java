/*
 * Customizes the base EaseChatFragment by acting as its own helper. Avatar taps open the sender's
 * forum home page, long presses on a bubble open a bottom menu, and extension menu items start
 * calls or a file picker. A custom row provider types voice-call, video-call and recalled text
 * messages by attributes on the message, and supplies a dedicated row for recalled ones. The menu
 * actions copy, delete or recall the base class's contextMenuMessage, using the base conversation,
 * messageList and clipboard. setUpView registers this fragment as helper and only then runs the
 * base set-up.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.enums.EaseChatOpType;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.widget.ease.EaseChatRowRecall;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRow;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * chat fragment
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    //聊天界面图标
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;

    // if is voice call
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    // if is voice call
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;

    // if is video call
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
    // if is video call
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;


    /**
     * onActivityResult matches this request code in order to send the picked file.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;


    //已撤回的消息
    private static final int MESSAGE_TYPE_RECALL = 9;

    private static final int REQUEST_CODE_CONTEXT_MENU = 14;


    private BottomMenuDialog forumMenuDialog;

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {
        //头像点击  进入个人页面
        ChatUser chatUser = ChatUserDB.getInstance(mContext).findByUserId(username);
        // Looks up the IM user id in the local ChatUserDB and opens the forum home page for that
        // user's username, passing an empty string when no row is stored.
        ForumMyHomePageActivity.launchActivity(mContext,chatUser==null?"":chatUser.getUsername());

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(View view, EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(View view, EMMessage message) {
        showMenuPopwindow(view, message);
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }


    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        //use the custom chat row provider
        return new CustomChatRowProvider();
    }


    @Override
    protected void setUpView() {
        setChatFragmentHelper(this);

        super.setUpView();

    }


    /**
     * Returns false for every item, including the call and file items handled here.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // The video and voice items only show toasts. The file item opens a picker whose result
        // comes back through onActivityResult.
        switch (itemId) {
            case ITEM_VIDEO_CALL:
                startVideoCall();
                break;
            case ITEM_VOICE_CALL:
                startVoiceCall();
                break;
            case ITEM_FILE:
                selectFileFromLocal();
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * voice call, not yet available
     */
    protected void startVoiceCall() {
        // Reports "not connected" when the IM client is offline; when online, it reports that the
        // feature is not yet open.
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            Toast.makeText(getActivity(), "功能还未开放", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * pick a file from local storage
     *
     */
    protected void selectFileFromLocal() {
        Intent intent = null;
        // Below API 19 any openable content type can be chosen; from 19 on, the picker lists
        // images in external media storage. Both return with REQUEST_CODE_SELECT_FILE.
        if (Build.VERSION.SDK_INT < 19) { // api 19 and later, select from images
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }

    /**
     * video call, not yet available
     */
    protected void startVideoCall() {
        // Same connection check and messages as startVoiceCall.
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            Toast.makeText(getActivity(), "功能还未开放", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a non-null Uri is sent. Cancelled picks and other request
        // codes are ignored here after the base class has seen them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_FILE:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            sendFileByUri(uri);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 监听cmd消息的 fragment中处理
     **/
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
    }


    /**
     * 自定义的 消息接口  包含 语音与视频
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        /**
         * The row type values returned below are 1 to 4 and 9, all under this count; 0 is returned
         * for messages without a custom type.
         */
        @Override
        public int getCustomChatRowTypeCount() {
            //used to count the number of different chat row
            return 11;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Only text messages are checked. The voice flag wins over video, which wins over
            // recall. For example, a received text with is_voice_call true gives 2, and a sent one
            // gives 1.
            if (message.getType() == EMMessage.Type.TXT) {
                //voice call
                if (message.getBooleanAttribute("is_voice_call",
                        false))
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                    //video call
                else if (message.getBooleanAttribute("is_video_call", false))
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
                else if (message.getBooleanAttribute("message_recall", false))
                    return MESSAGE_TYPE_RECALL;
            }

            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            // Returns EaseChatRowRecall only for text messages flagged message_recall, and null
            // for every other message.
            if (message.getType() == EMMessage.Type.TXT) {
                if(message.getBooleanAttribute("message_recall", false)){
                    return new EaseChatRowRecall(getActivity(), message, position, adapter);
                }
            }
            return null;
        }

    }


    ///////////////////////////////////弹出窗体/////////////////////////////////////////////


    private void showMenuPopwindow(View view, EMMessage message) {
        //设置菜单数据
        List<OMenuItem> oItemList = new ArrayList<>();

        // REMOVE is offered for every listed message type. COPY is added only for plain text that
        // is neither a call record nor a big expression, since copy casts the body to
        // EMTextMessageBody.
        OMenuItem remove = new OMenuItem();
        remove.setType(EaseChatOpType.REMOVE.getValue());
        remove.setName(EaseChatOpType.REMOVE.getLabel());

        OMenuItem copy = new OMenuItem();
        copy.setType(EaseChatOpType.COPY.getValue());
        copy.setName(EaseChatOpType.COPY.getLabel());

        // 1.REMOVE; 2.COPY
        switch (message.getType()) {
            case TXT: {
                if (message.getBooleanAttribute("is_video_call", false)
                        || message.getBooleanAttribute("is_voice_call", false)) {
                    oItemList.add(remove);
                } else if (message.getBooleanAttribute(
                        "em_is_big_expression", false)) {
                    oItemList.add(remove);

                } else {
                    //DELETE COPY
                    oItemList.add(remove);
                    oItemList.add(copy);
                }

                break;
            }
            case LOCATION: {
                oItemList.add(remove);
                break;
            }
            case IMAGE: {
                oItemList.add(remove);

                break;
            }
            case VOICE: {
                oItemList.add(remove);
                break;
            }
            case VIDEO: {
                oItemList.add(remove);
                break;
            }
            case FILE: {
                oItemList.add(remove);
                break;
            }
            default:
                break;
        }

        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(mContext);

        builder.setTitle(null);
        //设置条目
        for (final OMenuItem oMenuItem : oItemList) {
            // Each item is mapped back through EaseChatOpType.fromCode to attach its action. Every
            // handler first dismisses forumMenuDialog, then runs the action.
            switch (EaseChatOpType.fromCode(oMenuItem.getType())) {
                case REMOVE: {
                    builder.addMenuItem(oMenuItem.getName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            forumMenuDialog.dismiss();
                            //删除消息
                            remove();
                        }
                    });
                    break;
                }
                case RECALL: {
                    builder.addMenuItem(oMenuItem.getName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            forumMenuDialog.dismiss();
                            //撤回消息
                            recall();
                        }
                    });
                    break;
                }
                case COPY: {
                    builder.addMenuItem(oMenuItem.getName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            forumMenuDialog.dismiss();
                            //复制消息
                            copy();
                        }
                    });
                    break;
                }
            }

        }
        // The dialog is stored in the field before it is shown, so the item handlers above can
        // dismiss it.
        forumMenuDialog = builder.create();
        forumMenuDialog.show();
    }

    private void copy() {
        // The body must be text; the menu offers COPY only for plain text messages.
        ClipData clip = ClipData.newPlainText(null, ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage());
        clipboard.setPrimaryClip(clip);
    }

    private void recall() {

        // Runs on a worker thread. A HyphenateException from either chat manager call is shown as
        // a toast on the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // A text message to the same recipient carries the recall notice and the
                    // message_recall attribute, so the row provider shows it with a recall row. It
                    // is given the original's message and local timestamps.
                    EMMessage msgNotification = EMMessage.createTxtSendMessage(" ", contextMenuMessage.getTo());
                    EMTextMessageBody txtBody = new EMTextMessageBody(getResources().getString(R.string.msg_recall_by_self));
                    msgNotification.addBody(txtBody);
                    msgNotification.setMsgTime(contextMenuMessage.getMsgTime());
                    msgNotification.setLocalTime(contextMenuMessage.getMsgTime());
                    msgNotification.setAttribute("message_recall", true);
                    // The original is recalled first; the notice is saved only if that succeeds,
                    // because an exception skips the remaining steps.
                    EMClient.getInstance().chatManager().recallMessage(contextMenuMessage);
                    EMClient.getInstance().chatManager().saveMessage(msgNotification);
                    messageList.refresh();
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();


    }

    private void remove() {
        // Deletes contextMenuMessage from the base conversation by id, then refreshes the list to
        // drop its row.
        conversation.removeMessage(contextMenuMessage.getMsgId());
        messageList.refresh();
    }

}
