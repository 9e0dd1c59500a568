/*
 * Turns a mixed list of push-notification conversations and private chat conversations into
 * swipeable ListView rows with pin and delete actions. getView picks the row kind by type. A type
 * of 0 or above is a notification category whose icon and title come from PushUtils. A negative
 * type is a chat whose avatar, title, draft, chat kind and numeric unread badge come from the
 * conversation and the draft database. Pin settings are read from the "APP_USER_INFO" preferences,
 * keyed by the logged-in user id. Taps on pin, delete and the row body come back to this adapter's
 * onClick and onLongClick, which read the row position from the view tag and pass it to the
 * ItemCallBack.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDraftDB;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushConversation;
import com.ralnevio.luzhaitongcheng.data.im.ChatSet;
import com.ralnevio.luzhaitongcheng.data.im.ChatUserDraft;
import com.ralnevio.luzhaitongcheng.ease.EaseSmileUtils;
import com.ralnevio.luzhaitongcheng.utils.PushUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.hyphenate.chat.EMMessage;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class NotificationInfoAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, which getCount treats as an empty list; getConversation indexes it directly.
     */
    private List<ChatPushConversation> conversations;
    private PreferenceUtils preferenceUtils;
    /**
     * Unread badge sizes in pixels: a 13dp dot for notification rows and a 20dp circle for chat
     * rows. Both are converted once in the constructor.
     */
    private int unreadBadgeSmallSize = 0;
    private int unreadBadgeLargeSize = 0;

    /**
     * Holds the position of the last pin or delete tap.
     */
    private int selectedPosition = -1;
    private ItemCallBack callBack;

    public NotificationInfoAdapter(Context context, List<ChatPushConversation> conversations) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.conversations = conversations;
        unreadBadgeSmallSize = DensityUtils.dip2px(context, 13);
        unreadBadgeLargeSize = DensityUtils.dip2px(context, 20);

        preferenceUtils = new PreferenceUtils(this.context, "APP_USER_INFO");
        // Height of the empty-state view: the screen height minus 160dp minus the status bar. For
        // example, a 1920px screen at 3x density with a 72px status bar gives 1920 − 480 − 72 =
        // 1368px.
        emptyViewHeight = DensityUtils.getScreenHeight(this.context)
                - DensityUtils.dip2px(this.context, 160) - DensityUtils.getStatusBarHeight(this.context);
    }

    public ChatPushConversation getConversation(int position) {
        return conversations.get(position);
    }

    public void setItemCallBack(ItemCallBack callBack) {
        this.callBack = callBack;
    }

    int emptyViewHeight;

    @Override
    public int getCount() {
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return getConversation(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are told apart by the position tags set in getView.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused across positions, so every view below is reset or rewritten on
        // each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_notification_info_item, parent, false);
        }
        ChatPushConversation chatPushConversation = getConversation(position);

        View itemLayout = ViewHolder.findViewCached(convertView, R.id.item_layout_adapter_notification_info);

        TextView topicNameTV = (TextView) ViewHolder.findViewCached(convertView, R.id.topic_name_adapter_notification_info);
        TextView timeTextView = (TextView) ViewHolder.findViewCached(convertView, R.id.time_adapter_notification_info);
        TextView contentTv = (TextView) ViewHolder.findViewCached(convertView, R.id.content_adapter_notification_info);
        ImageView topicLogoIv = (ImageView) ViewHolder.findViewCached(convertView, R.id.topic_logo_adapter_notification_info);
        TextView unreadCountTextView = (TextView) ViewHolder.findViewCached(convertView, R.id.unread_count_adapter_conversation);
        ImageView mentionedView = (ImageView) ViewHolder.findViewCached(convertView, R.id.unread_msg_number_mentioned);
        TextView draftTV = (TextView) ViewHolder.findViewCached(convertView, R.id.draft_tv);
        TextView deleteTV = (TextView) ViewHolder.findViewCached(convertView, R.id.delete_tv);
        TextView pinTV = (TextView) ViewHolder.findViewCached(convertView, R.id.pin_tv);
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) ViewHolder.findViewCached(convertView, R.id.root);
        ImageView chatTypeIv = (ImageView) ViewHolder.findViewCached(convertView, R.id.chat_type_iv);

        LoadDataView loadDataView = (LoadDataView) ViewHolder.findViewCached(convertView, R.id.empty_view_notification_info);
        // A conversation with a timestamp of 0 or less is a placeholder. If it is the only row,
        // the list shows the empty-state view stretched to emptyViewHeight. If other rows exist,
        // both views are hidden so the placeholder takes no visible row.
        if (chatPushConversation.getTimestamp() <= 0
                && getCount() == 1) { // 空视图
            loadDataView.setVisibility(View.VISIBLE);
            loadDataView.showNoDataDefault();
            loadDataView.getLayoutParams().height = emptyViewHeight;
            swipeMenuLayout.setVisibility(View.GONE);
        } else if (chatPushConversation.getTimestamp() <= 0) {
            loadDataView.setVisibility(View.GONE);
            swipeMenuLayout.setVisibility(View.GONE);
        } else {    // 有数据
            loadDataView.setVisibility(View.GONE);
            swipeMenuLayout.setVisibility(View.VISIBLE);
        }
        // Closes any swipe menu left open on a recycled row, so the reused view starts closed.
        swipeMenuLayout.quickClose();

        LoginBean myUserInfo = BaseApplication.getInstance().getLoginUser();
        String useId;
        if (myUserInfo == null) {
            // With no logged-in user, "0" is the user key for the draft and chat-setting lookups
            // below.
            useId = "0";
        } else {
            useId = myUserInfo.id;
        }

        try {
            // If formatting throws, the time is cleared and the rest of the row is still bound.
            timeTextView.setText(DateUtil.formatRelativeDate(chatPushConversation.getTimestamp()));
        } catch (Exception e) {
            timeTextView.setText(null);
        }

        // Optional indicators are hidden on every bind, and the branches below turn on only those
        // that apply. This way a recycled row never keeps another conversation's badge, draft
        // label or chat icon.
        unreadCountTextView.setVisibility(View.GONE);
        draftTV.setVisibility(View.GONE);
        mentionedView.setVisibility(View.GONE);
        chatTypeIv.setVisibility(View.GONE);

        if (chatPushConversation.getType() >= 0) { // 动态
            if (chatPushConversation.getType() == 0) {   // 系统消息显示商家logo
                String url = null;
                // For type 0, the logo URL from the home data's about section is shown when
                // present and non-empty. Otherwise the type's push icon is used.
                if (BaseApplication.getInstance().getHomeResult().getAbout() != null) { //消息类型为0的时候标识为系统消息，头像显示大商家的logo
                    url = BaseApplication.getInstance().getHomeResult().getAbout().getLogoImageUrl();
                }
                if (!StringUtils.isNullOrEmpty(url)) {
                    BitmapManager.getInstance().displayImage(topicLogoIv, url);
                } else {
                    topicLogoIv.setImageResource(PushUtils.getPushIcon(chatPushConversation.getType()));
                }
            } else {
                topicLogoIv.setImageResource(PushUtils.getPushIcon(chatPushConversation.getType()));
            }
            topicNameTV.setText(PushUtils.getPushTitle(chatPushConversation.getType()));
            // Notification rows show a blank small dot for any unread count, never a number.
            if (chatPushConversation.getUnreadcount() > 0) {
                unreadCountTextView.setText(null);
                unreadCountTextView.getLayoutParams().width = unreadBadgeSmallSize;
                unreadCountTextView.getLayoutParams().height = unreadBadgeSmallSize;
                unreadCountTextView.setVisibility(View.VISIBLE);
            }
            // 消息摘要
            // 动态
            if (!StringUtils.isNullOrEmpty(chatPushConversation.getTitle())) {
                contentTv.setText(chatPushConversation.getTitle());
            } else {
                contentTv.setText(chatPushConversation.getContent());
            }
        } else {    // 私信聊天会话列表
            // 消息摘要 草稿消息
            ChatUserDraft chatUserDraft = ChatUserDraftDB.getInstance(context).findDraft(useId, chatPushConversation.getHxuserid());
            if (chatUserDraft != null) {
                draftTV.setVisibility(View.VISIBLE);
                draftTV.setText(R.string.adapter_conversation_draft);
                contentTv.setText(EaseSmileUtils.toSpannable(context, chatUserDraft.getContent()),
                        TextView.BufferType.SPANNABLE);
            } else {
                contentTv.setText(EaseSmileUtils.toSpannable(context, chatPushConversation.getContent()),
                        TextView.BufferType.SPANNABLE);
            }
            // 环信会话
            BitmapManager.getInstance().displayImage(topicLogoIv, chatPushConversation.getAdvicon());
            topicNameTV.setText(chatPushConversation.getTitle());
            // Chat types 1 and 2 each pick a type icon; any other value leaves the icon hidden by
            // the reset above.
            if (chatPushConversation.getChattype() == 1) {
                chatTypeIv.setVisibility(View.VISIBLE);
                chatTypeIv.setImageResource(R.drawable.rcv_chat_message_list_chat_type_circle_icon);
            } else if (chatPushConversation.getChattype() == 2) {    // 群聊
                chatTypeIv.setVisibility(View.VISIBLE);
                chatTypeIv.setImageResource(R.drawable.rcv_chat_message_list_chat_type_group_icon);
            }

            // 未读消息列表数字
            if (chatPushConversation.getUnreadcount() > 0) {
                unreadCountTextView.getLayoutParams().width = unreadBadgeLargeSize;
                unreadCountTextView.getLayoutParams().height = unreadBadgeLargeSize;
                unreadCountTextView.setVisibility(View.VISIBLE);

                // Badge text: counts 1 to 99 are printed as the number at 10dip. Counts of 100 or
                // more print "99+" at 8dip to fit the 20dp circle, so 150 shows "99+".
                if (chatPushConversation.getUnreadcount() >= 10 && chatPushConversation.getUnreadcount() < 100) {
                    unreadCountTextView.setText(chatPushConversation.getUnreadcount() + "");
                    unreadCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                } else if (chatPushConversation.getUnreadcount() >= 100) {
                    unreadCountTextView.setText("99+");
                    unreadCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                } else {
                    unreadCountTextView.setText(chatPushConversation.getUnreadcount() + "");
                    unreadCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                }
            }
        }
        // The summary color is reset to grey on each bind, because the block below may have turned
        // this recycled row orange.
        contentTv.setTextColor(context.getResources().getColor(R.color.tv_grey_a2));

        // 私信未读的图片、视频、语音、位置或带标记的文本消息，摘要高亮显示
        if (chatPushConversation.getType() < 0) {  // 私信
            if (chatPushConversation.getUnreadcount() > 0) {
                if (chatPushConversation.getEmMessage() != null){
                    if (chatPushConversation.getEmMessage().direct() == EMMessage.Direct.RECEIVE) {
                        // Only unread chats whose latest message was received are highlighted, and
                        // only when that message is an image, video, voice or location message or
                        // has em_txt_type 1. Sent messages and read chats stay grey.
                        if (chatPushConversation.getEmMessage().getType() == EMMessage.Type.IMAGE
                                || chatPushConversation.getEmMessage().getType() == EMMessage.Type.VIDEO
                                || chatPushConversation.getEmMessage().getType() == EMMessage.Type.VOICE
                                || chatPushConversation.getEmMessage().getType() == EMMessage.Type.LOCATION
                                || chatPushConversation.getEmMessage().getIntAttribute("em_txt_type", 0) == 1) {
                            contentTv.setTextColor(context.getResources().getColor(R.color.txt_color_orange_old));
                        }
                    }
                }
            }
        }

        ChatSet chatSet;
        // Pin settings key: notification rows use their type number as a string, so type 3 gives
        // "3"; chat rows use the peer id.
        if (chatPushConversation.getType() >= 0) {   // 系统消息
            chatSet = preferenceUtils.getChatSet(useId, chatPushConversation.getType() + "");
        } else { // 会话列表
            chatSet = preferenceUtils.getChatSet(useId, chatPushConversation.getHxuserid());
        }
        // A top value of 1 marks a pinned conversation: the action reads unpin and the row gets
        // the pinned background. No setting, or any other value, shows pin with the normal
        // selector.
        if (chatSet != null && chatSet.getTop() == 1) {
            pinTV.setText("取消置顶");
            itemLayout.setBackgroundResource(R.color.chat_top_item_bg);
        } else {
            pinTV.setText("置顶");
            itemLayout.setBackgroundResource(R.drawable.selector_simple_common_with_bg_normal_with_light_round);
        }

        // The position is stored under R.id.position on each clickable view so the shared
        // listeners can tell which row was tapped. It is rewritten on every bind because
        // convertView is reused.
        pinTV.setTag(R.id.position, position);
        pinTV.setOnClickListener(this);

        deleteTV.setTag(R.id.position, position);
        deleteTV.setOnClickListener(this);

        itemLayout.setOnClickListener(this);
        itemLayout.setOnLongClickListener(this);
        itemLayout.setTag(R.id.position, position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Object positionTag = v.getTag(R.id.position);
        int position;
        switch (id) {
            // Pin and delete both record the position and let the callback change the data. They
            // then refresh the list so rows rebind with the new pin state or without the deleted
            // row.
            case R.id.pin_tv:    //置顶
                if (positionTag != null) {
                    position = Integer.parseInt(positionTag.toString());
                    selectedPosition = position;

                    callBack.onTogglePin(position);
                    notifyDataSetChanged();
                }
                break;
            case R.id.delete_tv:    //删除
                if (positionTag != null) {
                    position = Integer.parseInt(positionTag.toString());
                    selectedPosition = position;

                    callBack.onDelete(position);
                    notifyDataSetChanged();
                }
                break;
            case R.id.item_layout_adapter_notification_info:    // item
                // A row tap is forwarded only when a callback is set; otherwise it does nothing.
                if (positionTag != null) {
                    position = Integer.parseInt(positionTag.toString());
                    if (callBack != null) {
                        callBack.onItemClick(position);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Object positionTag = v.getTag(R.id.position);
        int position;
        if (callBack != null && positionTag != null) {
            position = Integer.parseInt(positionTag.toString());
            if (callBack != null) {
                callBack.onItemLongClick(position);
            }
        }

        // Returning true consumes the long press, so the row's click is not also delivered after
        // it.
        return true;
    }

    public interface ItemCallBack {
        void onItemClick(int position);

        /**
         * 置顶会话
         */
        void onTogglePin(int position);

        /**
         * 删除会话
         */
        void onDelete(int position);

        /**
         * 长按会话列表
         */
        void onItemLongClick(int position);
    }
}
