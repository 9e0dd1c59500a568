/*
 * Helpers over the chat SDK: maps an int chat type to a conversation type, builds a short digest
 * text for a message, and creates a big-expression text message. The "em_is_big_expression"
 * attribute links createEmojiconMessage and getMessageDigest. A message built with name "abc"
 * carries the text "[abc]", but its digest shows "[动画表情]".
 */
package com.ralnevio.luzhaitongcheng.ease;

import android.content.Context;
import android.os.Environment;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 聊天用的公共方法
 */
public class EaseCommonUtils {

    /**
     * 外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 聊天类型转为会话类型: 1 单聊, 2 群聊, 3 聊天室
     */
    public static EMConversation.EMConversationType toConversationType(int chatType) {
        // Only 2 and 3 are mapped explicitly; 1 and any other value, such as 0 or -1, fall through
        // to single chat.
        if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == 3) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    /**
     * 消息在会话列表里显示的摘要
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            case TXT:
                // The flag is checked before the body is read, so big expressions never show their
                // "[name]" text in the digest.
                if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    return "[动画表情]";
                }
                return ((EMTextMessageBody) message.getBody()).getMessage();
            default:
                // Any message type not listed gives an empty digest instead of null.
                return "";
        }
    }

    /**
     * 大表情消息: 文字为 [表情名], 附带表情id
     */
    public static EMMessage createEmojiconMessage(String toChatUsername, String name, String identityCode) {
        // The expression name is wrapped in brackets, so name "abc" gives text "[abc]".
        EMMessage message = EMMessage.createTxtSendMessage("[" + name + "]", toChatUsername);
        // With a null identityCode the expression id attribute is not set at all, and only the
        // big-expression flag marks the message.
        if (identityCode != null) {
            message.setAttribute("em_expression_id", identityCode);
        }
        message.setAttribute("em_is_big_expression", true);
        return message;
    }
}
