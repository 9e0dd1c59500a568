// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): one chat message, with its body, its
// attributes (ext) and its sending state. Parcelled, it carries its id and is found again in the
// logged-in user's conversations.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Parcelable {
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    String msgId = UUID.randomUUID().toString();
    final Type type;
    final Direct direct;
    volatile Status status = Status.CREATE;
    ChatType chatType = ChatType.Chat;
    String from;
    String to;
    long msgTime = System.currentTimeMillis();
    long localTime = msgTime;
    EMMessageBody body;
    final Map<String, Object> attributes = new HashMap<String, Object>();
    /** A received message stays unread until its conversation marks it read. */
    boolean unread;
    volatile boolean acked;
    volatile boolean delivered;
    volatile EMCallBack callback;
    /** How much of the message's file has been sent, in percent. */
    volatile int progress;
    /** The other side's copy: the recipient's for a sent message, the sender's for a received one. */
    EMMessage peer;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    private static EMMessage createSendMessage(Type type, String to, EMMessageBody body) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.body = body;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return createSendMessage(Type.TXT, username, new EMTextMessageBody(content));
    }

    /** The image is sent as it is, whether or not the original is asked for. */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        // sendOriginalImage is ignored in this stub, unlike the SDK, which compresses a large
        // image before sending when the original is not asked for.
        return createSendMessage(Type.IMAGE, username, new EMImageMessageBody(new File(filePath)));
    }

    public static EMMessage createVideoSendMessage(String videoFilePath, String imageThumbPath, int timeLength, String username) {
        return createSendMessage(Type.VIDEO, username,
                new EMVideoMessageBody(videoFilePath, imageThumbPath, timeLength, new File(videoFilePath).length()));
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        return createSendMessage(Type.VOICE, username, new EMVoiceMessageBody(new File(filePath), timeLength));
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String username) {
        return createSendMessage(Type.LOCATION, username, new EMLocationMessageBody(locationAddress, latitude, longitude));
    }

    public static EMMessage createFileSendMessage(String filePath, String username) {
        return createSendMessage(Type.FILE, username, new EMNormalFileMessageBody(new File(filePath)));
    }

    /** The recipient's copy of this sent message, under the new id the IM service gives it. */
    EMMessage copyForRecipient() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = UUID.randomUUID().toString();
        copy.status = Status.SUCCESS;
        copy.chatType = chatType;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.localTime = System.currentTimeMillis();
        copy.body = body.copyForRecipient(copy.msgId);
        synchronized (attributes) {
            copy.attributes.putAll(attributes);
        }
        copy.peer = this;
        peer = copy;
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The other party of a one-to-one chat as seen by the logged-in user. */
    public String getUserName() {
        if (from != null && from.equals(EMClient.getInstance().getCurrentUser())) {
            return to;
        }
        return from;
    }

    /** The peer of a one-to-one chat; the group or room of a group chat. */
    public String conversationId() {
        if (chatType == ChatType.Chat && direct == Direct.RECEIVE) {
            return from;
        }
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    /** Sending progress of the message's file, in percent. */
    public int progress() {
        return progress;
    }

    /** Whether the recipient has acknowledged reading the message. */
    public boolean isAcked() {
        return acked;
    }

    /** Whether the message has reached the recipient's device. */
    public boolean isDelivered() {
        return delivered;
    }

    /** Receives the result of sending or downloading this message. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public void setAttribute(String attribute, int value) {
        putAttribute(attribute, value);
    }

    public void setAttribute(String attribute, boolean value) {
        putAttribute(attribute, value);
    }

    public void setAttribute(String attribute, String value) {
        putAttribute(attribute, value);
    }

    private void putAttribute(String attribute, Object value) {
        synchronized (attributes) {
            attributes.put(attribute, value);
        }
    }

    private <T> T attribute(String attribute, Class<T> type) {
        synchronized (attributes) {
            Object value = attributes.get(attribute);
            return type.isInstance(value) ? type.cast(value) : null;
        }
    }

    public String getStringAttribute(String attribute) throws HyphenateException {
        String value = attribute(attribute, String.class);
        if (value == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "no string attribute " + attribute);
        }
        return value;
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        String value = attribute(attribute, String.class);
        return value != null ? value : defaultValue;
    }

    public int getIntAttribute(String attribute) throws HyphenateException {
        Integer value = attribute(attribute, Integer.class);
        if (value == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "no int attribute " + attribute);
        }
        return value;
    }

    public int getIntAttribute(String attribute, int defaultValue) {
        Integer value = attribute(attribute, Integer.class);
        return value != null ? value : defaultValue;
    }

    public boolean getBooleanAttribute(String attribute, boolean defaultValue) {
        Boolean value = attribute(attribute, Boolean.class);
        return value != null ? value : defaultValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return EMClient.getInstance().chatManager().getMessage(source.readString());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", type:" + type + ", id:" + msgId + "}";
    }
}
