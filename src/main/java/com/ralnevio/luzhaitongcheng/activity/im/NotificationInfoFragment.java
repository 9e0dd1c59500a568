/*
 * Shows one message list that mixes chat conversations from the EMClient SDK with server push
 * notifications kept in local databases, one row per push type. loadLocalData is the entry point:
 * with no login user it shows the anonymous ("0") push rows and asks the server for notifications,
 * and with a user it refreshes and may log in to the chat server through connectChatServer.
 * getPushChatData builds the rows, sortList orders them newest first and topList moves pinned rows
 * ahead. Server replies reach dispatchNetResponse, are written to the push tables and redrawn
 * through notifyData. The adapter shares notificationList, which is cleared and refilled in place,
 * never replaced.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.MessageSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.adapter.NotificationInfoAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.MemberListBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.NotificationBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatPushConversationDB;
import com.ralnevio.luzhaitongcheng.data.database.ChatPushMessageDB;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDraftDB;
import com.ralnevio.luzhaitongcheng.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushConversation;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushMessage;
import com.ralnevio.luzhaitongcheng.data.im.ChatSet;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.ease.EaseCommonUtils;
import com.ralnevio.luzhaitongcheng.enums.EaseChatOpType;
import com.ralnevio.luzhaitongcheng.enums.PushType;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionSettingUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationInfoFragment extends BaseFragment {

	@BindView(R.id.title_bar_view)
	View titleBarView;
	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.setting_iv)
	ImageView settingIv;
	@BindView(R.id.title_bar_line_view)
	View titleBarLineView;
	@BindView(R.id.title_status_label_view)
	TextView titleStatusLabelView;
	@BindView(R.id.notification_list)
	PullToRefreshListView mNotificationList;
	@BindView(R.id.load_data_view)
	LoadDataView mLoadDataView;
	/**
	 * Header views are looked up in iniListView rather than bound by ButterKnife, so they stay
	 * null until it runs; loadLocalData and connectChatServer must run after it.
	 */
	View queryView;
	View tipMainView;
	TextView tipLabelView;
	View tipErrorMainView;
	TextView tipErrorLabelView;

	/**
	 * Created once in iniListView and handed to the adapter, so every update clears and refills
	 * this same instance and then calls notifyDataSetChanged.
	 */
	private List<ChatPushConversation> notificationList;
	private NotificationInfoAdapter adapter;
	private LoginBean mLoginBean;
	/**
	 * Preferences file "APP_USER_INFO", read for pin state by onTogglePin and topList; top, untop
	 * and showMenuPopwindow go through the inherited mUserPreference instead.
	 */
	PreferenceUtils mUserPreferenceHelper;
	/**
	 * Read from the "back" argument in initData; only when true does the title bar back icon get
	 * an image and a click handler.
	 */
	boolean back;
	private BottomMenuDialog forumMenuDialog;
	private PreferenceUtils mSettingUtils;
	/**
	 * Suffix of the preference key that remembers whether the notification-permission prompt was
	 * declined for this system info value.
	 */
	String mCurVersion;
	private ChatPushConversation selitem;
	/**
	 * Starts true so the first onResume or onHiddenChanged after creation skips a reload that
	 * initWidget already did; the login callbacks set it back to true after their own
	 * loadLocalData call.
	 */
	private boolean isfrist=true;

	/**
	 * Hides the header parts and shows the status label while logging in. The SDK callbacks post
	 * their view work through mNotificationList.post so it runs on the UI thread.
	 */
	private void connectChatServer() {
		queryView.setVisibility(View.GONE);
		tipMainView.setVisibility(View.GONE);
		tipErrorMainView.setVisibility(View.GONE);
		titleStatusLabelView.setVisibility(View.VISIBLE);
		titleStatusLabelView.setText("(连接中)");
		try {
			// getLoginUser() is dereferenced here; if it returns null, the resulting exception
			// lands in the catch block below, which shows the error tip and still requests
			// notifications.
			EMClient.getInstance().login(mAppcation.getLoginUser().hxuname,mAppcation.getLoginUser().hxupass, new EMCallBack() {//回调
				@Override
				public void onSuccess() {
					// Groups and conversations are loaded into memory first so that
					// getAllConversations in loadChatConversationList returns them when the list
					// is rebuilt below.
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
					// 加载所有对话列表
					mNotificationList.post(new Runnable() {
						@Override
						public void run() {
							queryView.setVisibility(View.VISIBLE);
							titleStatusLabelView.setVisibility(View.GONE);
							List<ChatPushConversation> timelist = getPushChatData(mLoginBean);
							notificationList.clear();
							if (timelist != null && !timelist.isEmpty()) {
								notificationList.addAll(timelist);
								adapter.notifyDataSetChanged();
							} else {
								// With a login user and no rows, one empty ChatPushConversation is
								// added so the list shows a single row instead of the no-data
								// view, which is only shown without a user.
								if(mAppcation.getLoginUser() != null) {
									mLoadDataView.hide();
									notificationList.clear();
									ChatPushConversation sysNotfiyItem = new ChatPushConversation();
									notificationList.add(sysNotfiyItem);
									adapter.notifyDataSetChanged();
								}else {
									mLoadDataView.showNoDataMessage("登录后聊天更流畅", "点击登录");
									mLoadDataView.setmNoDataClickCallBack(new LoadDataView.NoDataClickCallBack() {
										@Override
										public void onNoDataClick() {
											LoginActivity.launcher(mContext);
										}
									});
								}
							}
							// Server notifications are requested after the chat rows are in place;
							// the reply under tag 2049 merges them into the local tables and
							// redraws.
							getNotificationThread();
						}
					});
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(final int code, String message) {
					mNotificationList.post(new Runnable() {
						@Override
						public void run() {
							tipErrorMainView.setVisibility(View.VISIBLE);
							getNotificationThread();
							// For USER_NOT_FOUND the chat account is created through createhxuser
							// with the app user id; the error tip stays visible either way.
							if (code == EMError.USER_NOT_FOUND)
								UserRemoteRequestHelper.createhxuser(
										mContext,
										mAppcation.getLoginUser().id,
										new Handler());

						}
					});
				}
			});
		} catch (Exception e) {
			OLog.logMessage("环信登录出错了...");
			mNotificationList.post(new Runnable() {
				@Override
				public void run() {
					tipErrorMainView.setVisibility(View.VISIBLE);
					getNotificationThread();
				}
			});
		}
	}

	/**
	 * Keeps one row per push type, the one with the largest timestamp; on equal timestamps the
	 * first seen wins. Example: types 2@100, 2@300, 5@200 become 2@300 and 5@200. The list is
	 * refilled in HashMap order, not input order, which is why getPushChatData sorts afterwards.
	 */
	private void filterdata(List<ChatPushConversation> dblist) {
		Map<String, ChatPushConversation> hashmap = new HashMap<>();
		if (dblist != null && !dblist.isEmpty()) {
			for (ChatPushConversation item : dblist) {
				if (item != null) {
					if (hashmap.containsKey(item.getType() + ""))
					{
						if (hashmap.get(item.getType() + "").getTimestamp() < item.getTimestamp())// 重复的情况下更新时间截
							hashmap.put(item.getType() + "", item);
					} else
						hashmap.put(item.getType() + "", item);
				}
			}
			// If every item was null the map is empty and the list is left as it was, nulls
			// included.
			if (!hashmap.isEmpty()) {
				dblist.clear();
				for (String key : hashmap.keySet()) {
					dblist.add(hashmap.get(key));
				}
			}
		}
	}

	private void getHxUserInfo(List<String> hxIds) {
		// Hands this fragment to the helper together with the ids; updateHxInfo supplies only ids
		// taken from chat rows.
		UserRemoteRequestHelper.getHxNameInfo(this, hxIds);
	}

	public static NotificationInfoFragment getInstance() {
		NotificationInfoFragment fragment = new NotificationInfoFragment();
		return fragment;
	}

	public static NotificationInfoFragment getInstance(boolean backstate) {
		NotificationInfoFragment fragment = new NotificationInfoFragment();
		Bundle bundle = new Bundle();
		// The flag is read back in initData under the same "back" key.
		bundle.putBoolean("back", backstate);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void getNotificationThread() {
		// The user id falls back to "0" when there is no login bean or its id is blank, the same
		// id the anonymous push rows are stored under.
		SystemRemoteRequestHelper
				.getNotification(
						this,
						mLoginBean == null
								|| StringUtils.isBlankString(mLoginBean.id) ? "0"
								: mLoginBean.id);
	}

	/**
	 * 获取原生消息数据
	 */
	private List<ChatPushConversation> getPushChatData(LoginBean loginBean) {
		List<ChatPushConversation> pushConversationList = new ArrayList<>();
		// Chat rows are built only for a logged-in user; local push rows are added for every
		// caller.
		if (loginBean != null) {

			List<EMConversation> conversationList = loadChatConversationList();
			if (conversationList != null && !conversationList.isEmpty()) {

				for (EMConversation conversation : conversationList) {
					// Each conversation contributes one row from its last message; conversations
					// without one are skipped.
					EMMessage message = conversation.getLastMessage();
					if (message != null) {
						ChatPushConversation pushConversation = new ChatPushConversation();
						pushConversation.setEmMessage(message);
						// The em_txt_type attribute picks the preview text: 3 builds a
						// coupon-claim sentence whose wording depends on whether this side sent
						// the message, 1 gives a fixed coupon label, and any other value,
						// including a missing attribute (default 0), uses the SDK message digest.
						if(message.getIntAttribute("em_txt_type", 0) == 3){
							ChatUser couponUser = ChatUserDB.getInstance(mContext).findByUserId(message.conversationId());
							String couponName = couponUser != null ? couponUser.getNickname() : message.conversationId();
							pushConversation.setContent(message.direct() == EMMessage.Direct.SEND ? "你领取了"+couponName+"的优惠券" : couponName+"领取了你的优惠券");
						}else if(message.getIntAttribute("em_txt_type", 0) == 1){
							pushConversation.setContent("[优惠券]");
						}else{
							pushConversation.setContent(EaseCommonUtils.getMessageDigest(message, mContext));
						}
						// Type -1 marks a chat row; hasChat, remove, onItemClick and updateHxInfo
						// all test type < 0 to tell chat rows from push rows, whose types come
						// from the server group (0 to 11).
						pushConversation.setType(-1);
						pushConversation.setTimestamp(message.getMsgTime());
						pushConversation.setUnreadcount(conversation.getUnreadMsgCount());
						pushConversation.setHxuserid(conversation.conversationId());
						String hxuserid = conversation.conversationId();
						// Title, icon and chattype come from the cached ChatUser; with no cached
						// user they stay unset until the tag 1026 reply stores one and notifyData
						// runs again.
						ChatUser chatUser = ChatUserDB.getInstance(BaseApplication.getInstance()).findByUserId(hxuserid);
						if(chatUser != null){
							pushConversation.setTitle(chatUser.getNickname());
							pushConversation.setAdvicon(chatUser.getHead());
							pushConversation.setChattype(chatUser.getSex());
						}
						pushConversationList.add(pushConversation);
						if (mAppcation.getLoginUser() != null) {
							// The count preference is set to 1 when any chat row exists and to 0
							// below when there are no conversations; loadLocalData reads it to
							// decide whether to connect to the chat server.
							new PreferenceUtils(mContext,"APP_SPLASH_INFO").setMsgCount(mAppcation.getLoginUser().id,1);
						}
					}
				}
			} else {
				if (mAppcation.getLoginUser() != null) {
					new PreferenceUtils(mContext,"APP_SPLASH_INFO").setMsgCount(mAppcation.getLoginUser().id,0);
				}
			}
		}

		// Push rows are stored under the user id, or "0" when nobody is logged in.
		String userid = loginBean == null ? "0" : loginBean.id;
		List<ChatPushConversation> localnotfiyList = ChatPushConversationDB.getInstance(mContext).findAllByUserId(userid);
		filterdata(localnotfiyList);
		if (localnotfiyList != null) {
			if (!localnotfiyList.isEmpty()) {
				pushConversationList.addAll(localnotfiyList);
			}
		}
		// Time sort comes first and pinning second, so pinned rows lead in pin order while the
		// rest keep newest-first order.
		sortList(pushConversationList);
		topList(pushConversationList);
		return pushConversationList;
	}

	private boolean hasChat() {
		boolean haschat = false;
		// True as soon as any row has a negative type, that is, a chat row; loadLocalData uses it
		// as one reason to connect.
		if (this.notificationList != null && !this.notificationList.isEmpty()) {
			for (ChatPushConversation item : this.notificationList) {
				if (item.getType() < 0) {
					haschat = true;
					break;
				}
			}
		}
		return haschat;
	}

	private void iniListView() {
		// The header holds the search bar, the login tip and the error tip; it is added to the
		// ListView wrapped by the pull-to-refresh view.
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.include_chat_query_main, null);
		queryView = headerView.findViewById(R.id.query_main_view);
		queryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IMSearchTalkerActivity.laucnher(getActivity());
			}
		});
		tipMainView = headerView.findViewById(R.id.no_login_tip_main_view);
		notificationList = new ArrayList<>();
		adapter = new NotificationInfoAdapter(mContext, notificationList);
		adapter.setItemCallBack(new NotificationInfoAdapter.ItemCallBack() {
			@Override
			public void onDelete(int position) {
				// Each callback reads notificationList at the given position, so it relies on the
				// list still matching what the adapter shows.
				ChatPushConversation notificationItem = notificationList.get(position);
				remove(notificationItem);
			}

			@Override
			public void onTogglePin(int position) {
				LoginBean loginBean = BaseApplication.getInstance().getLoginUser();
				String userid = loginBean == null ? "0" : loginBean.id;
				ChatPushConversation notificationItem = notificationList.get(position);
				// Pin state is read per conversation id; with no ChatSet or top not equal to 1 the
				// row counts as unpinned and gets pinned.
				ChatSet chatSet = mUserPreferenceHelper.getChatSet(userid,notificationItem.getHxuserid());
				if (chatSet != null&&chatSet.getTop()==1) {
					untop(notificationItem);
				} else {
					top(notificationItem);
				}
			}

			@Override
			public void onItemClick(int position) {
				ChatPushConversation chatItem = notificationList.get(position);
				int msgType = chatItem.getType();
				// Non-negative types are push rows. Red packet, coupon and weather rows reset
				// their unread count, save it, then parse the stored message's mapping JSON and
				// navigate by it; other push types open IMPushChatActivity. Chat rows open
				// ChatActivity with only the user id set.
				if(msgType >= 0) {
					if (msgType == PushType.REDPAKAGE.getValue() || msgType == PushType.COUPON.getValue() || msgType == PushType.WATHER.getValue()) {
						chatItem.setUnreadcount(0);
						ChatPushConversationDB.getInstance(mContext).saveOrUpdate(chatItem);
						ChatPushMessage message = ChatPushMessageDB.getInstance(mContext).findChatMessage(chatItem.getPushid(),msgType);
						String mappingStr = message.getMapping();
						if (!StringUtils.isNullOrEmpty(mappingStr)) {
							AppShortcutEntity.Mapping mapping = GsonUtil.fromJson3(mappingStr, AppShortcutEntity.Mapping.class);
							if (mapping != null) {
								MappingUtils.navigateByAdvMapping(mContext, null, mapping);
							}
						}
					} else {
						IMPushChatActivity.laucnher(mContext, chatItem);
					}
				}else{
					ChatUser chatUser = new ChatUser();
					chatUser.setUserid(chatItem.getHxuserid());
					ChatActivity.launcher(getActivity(), chatUser);
				}

			}

			@Override
			public void onItemLongClick(int position) {
				showMenuPopwindow(notificationList.get(position));
			}
		});
		mNotificationList.setAdapter(adapter);

		tipMainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After a successful login the list reloads; isfrist is set so the next resume
				// does not reload a second time.
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						mLoginBean =  loginBean;
						isfrist = true;
						loadLocalData();
					}
				});
			}
		});
		tipLabelView = (TextView) headerView.findViewById(R.id.no_login_tip_label_view);
		tipErrorMainView = headerView.findViewById(R.id.tip_error_main_view);
		tipErrorLabelView = (TextView) headerView.findViewById(R.id.tip_error_label_view);
		((ListView) mNotificationList.getRefreshableView()).addHeaderView(headerView);

		// Only pull-down is enabled; it calls refreshData, and the spinner stops when the tag 2049
		// reply arrives.
		mNotificationList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mNotificationList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				refreshData(null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
			}
		});
	}

	private void initTitlebar() {
		titleTv.setText("消息");
		// Without the back flag the back icon keeps its layout defaults and has no click handler.
		if (back) {
			backIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
			backIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
		}
		settingIv.setImageDrawable(SkinUtils.getInstance().getTi17Icon());
		settingIv.setVisibility(View.VISIBLE);
		settingIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Settings require a login; the callback reloads the list before opening the
				// settings screen.
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						mLoginBean =  loginBean;
						isfrist = true;
						loadLocalData();
						IntentUtils.startActivityClearTop(mContext , MessageSettingActivity.class);
					}
				});
			}
		});
		ThemeColorUtils.applyDividerBackgroundColors(titleBarView,
				titleBarLineView);
		ThemeColorUtils.applyTextThemeColor(titleTv);
	}

	private void loadLocalData() {
		// Every header part is hidden first, then the branch below shows the ones that match the
		// login state.
		tipMainView.setVisibility(View.GONE);
		queryView.setVisibility(View.GONE);
		tipErrorMainView.setVisibility(View.GONE);
		titleStatusLabelView.setVisibility(View.GONE);
		mLoginBean = mAppcation.getLoginUser();
		if (mLoginBean == null) {
			tipMainView.setVisibility(View.VISIBLE);
			// mLoginBean was just read as null, so rows come only from the "0" user's local push
			// data.
			List<ChatPushConversation> timelist = this.getPushChatData(mLoginBean);
			notificationList.clear();
			if (timelist != null && !timelist.isEmpty()) {
				notificationList.addAll(timelist);
				adapter.notifyDataSetChanged();
			} else {
				if(mAppcation.getLoginUser() != null) {
					mLoadDataView.hide();
					notificationList.clear();
					ChatPushConversation sysNotfiyItem = new ChatPushConversation();
					notificationList.add(sysNotfiyItem);
					adapter.notifyDataSetChanged();
				}else {
					mLoadDataView.showNoDataMessage("登录后聊天更流畅", "点击登录");
					mLoadDataView.setmNoDataClickCallBack(new LoadDataView.NoDataClickCallBack() {
						@Override
						public void onNoDataClick() {
							LoginActivity.launcher(mContext);
						}
					});
				}
			}
			// Requests notifications for the anonymous id "0".
			getNotificationThread();
		} else {
			queryView.setVisibility(View.VISIBLE);
			tipMainView.setVisibility(View.GONE);
			// refreshData redraws from local data, asks for chat user info and requests
			// notifications before the connect check below.
			refreshData(null);
			int count = new PreferenceUtils(mContext,"APP_SPLASH_INFO").getMsgCount(mLoginBean.id);
			// Connects only if the stored count is above 0, off_cnt is above 0, a chat row is
			// listed, or off_msg is 1, and only when the SDK is not already connected. Example:
			// count 0, off_cnt 0, no chat rows and off_msg 0 leaves the chat server untouched and
			// shows push rows only.
			if (mLoginBean != null && (count > 0 || mLoginBean.off_cnt > 0 || this.hasChat() || mLoginBean.off_msg == 1)) {
				if (!EMClient.getInstance().isConnected()) {
					connectChatServer();
				}
			}
		}
	}

	private void notifyData() {
		// Skipped while the list view is not bound; otherwise rebuilds every row from
		// getPushChatData with the current mLoginBean.
		if (mNotificationList != null) {
			List<ChatPushConversation> timelist = getPushChatData(mLoginBean);
			if (timelist != null && !timelist.isEmpty()) {
				mLoadDataView.hide();
				notificationList.clear();
				notificationList.addAll(timelist);
				adapter.notifyDataSetChanged();
			} else {
				if(mAppcation.getLoginUser() != null) {
					mLoadDataView.hide();
					notificationList.clear();
					ChatPushConversation sysNotfiyItem = new ChatPushConversation();
					notificationList.add(sysNotfiyItem);
					adapter.notifyDataSetChanged();
				}else {
					mLoadDataView.showNoDataMessage("登录后聊天更流畅", "点击登录");
					mLoadDataView.setmNoDataClickCallBack(new LoadDataView.NoDataClickCallBack() {
						@Override
						public void onNoDataClick() {
							LoginActivity.launcher(mContext);
						}
					});
				}
			}
		}
	}

	private void remove(ChatPushConversation item) {
		String userId = mAppcation.getLoginUser()==null?"0":mAppcation.getLoginUser().id;
		// Chat rows delete the SDK conversation together with its messages and the saved draft;
		// push rows delete every conversation and message of that type for the user.
		if(item.getType() < 0){
			EMClient.getInstance().chatManager().deleteConversation(item.getHxuserid(), true);
			ChatUserDraftDB.getInstance(mContext).delete(item.getUserid(),item.getHxuserid());
		}else {
			ChatPushConversationDB.getInstance(mContext).deleteConversationByWhere(userId, item.getType());
			ChatPushMessageDB.getInstance(mContext).delete(userId, item.getType());
		}
		notifyData();
		// The local broadcast lets other screens listening for this action refresh their own
		// lists.
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.ralnevio.luzhaitongcheng.MSG_ACTION_REFRESH_IMLIST"));
	}

	private void showMenuPopwindow(final ChatPushConversation conversation) {
		final List<OMenuItem> menuItemList = new ArrayList<>();
		final OMenuItem removeItem = new OMenuItem();
		removeItem.setType(EaseChatOpType.REMOVE.getValue());
		removeItem.setName(EaseChatOpType.REMOVE.getLabel());
		String userId = mAppcation.getLoginUser()==null?"0":mAppcation.getLoginUser().id;
		// The menu holds two entries, pin or unpin depending on the stored state and then remove.
		ChatSet chatSet = mUserPreference.getChatSet(userId, conversation.getHxuserid());
		if (chatSet != null&&chatSet.getTop()==1) {
			//取消置顶
			OMenuItem topItem = new OMenuItem();
			topItem.setType(EaseChatOpType.UNTOP.getValue());
			topItem.setName(EaseChatOpType.UNTOP.getLabel());
			menuItemList.add(topItem);
		} else {
			//未置顶
			OMenuItem topItem = new OMenuItem();
			topItem.setType(EaseChatOpType.TOP.getValue());
			topItem.setName(EaseChatOpType.TOP.getLabel());
			menuItemList.add(topItem);
		}
		menuItemList.add(removeItem);

		BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(mContext);
		builder.setTitle(null);
		for (final OMenuItem item : menuItemList) {
			switch (EaseChatOpType.fromCode(item.getType())) {
				case REMOVE:// 删除
					builder.addMenuItem(item.getName(),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// forumMenuDialog is assigned right after the builder loop,
									// before any item can be clicked, so each handler dismisses
									// the dialog that was actually shown.
									forumMenuDialog.dismiss();
									remove(conversation);
								}
							});
					break;
				case TOP:// 置顶
					builder.addMenuItem(item.getName(),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									forumMenuDialog.dismiss();
									top(conversation);
								}
							});
					break;
				case UNTOP:// 取消置顶
					builder.addMenuItem(item.getName(),
							new View.OnClickListener() {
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

	private void showNotifyDialog() {
		mCurVersion = BaseApplication.getInstance().getSystemInfo();
		// The prompt is shown only while system notifications are off and the flag for this system
		// info value is still true (default true).
		boolean isDialogShow = mSplashPreference.getBoolean("notification_open_" + mCurVersion , true);
		if(!NotificationManagerCompat.from(mContext).areNotificationsEnabled() && isDialogShow){
			ODialog.showIconDialog(mContext, DialogUtils.getDialogWidth(mContext),false,true,PermissionUtils.getFullExperienceText(mContext), PermissionUtils.getNotificationPermissionText(),"去设置","暂不设置",R.drawable.pic_notice_msg , -1 , -1,new DialogCallBack() {
				@Override
				public void onCallBack() {// 确认
					PermissionSettingUtils.openNotificationSetting(mContext);
				}
			},new DialogCallBack() {
				@Override
				public void onCallBack() {// 取消
					// Declining stores false under the version-suffixed key, so the prompt stops
					// for this value and comes back when getSystemInfo returns a different one.
					mSplashPreference.setBoolean("notification_open_" + mCurVersion , false);
				}
			});
		}
	}

	private void sortConversationByLastChatTime(List<Pair<Long, ChatPushConversation>> conversationList) {
		// Sorts by the Long key in descending order. Example: keys 300, 100, 200 become 300, 200,
		// 100. Collections.sort is stable, so equal keys keep their earlier order.
		Collections.sort(conversationList,
				new Comparator<Pair<Long, ChatPushConversation>>() {
					@Override
					public int compare(final Pair<Long, ChatPushConversation> con1, final Pair<Long, ChatPushConversation> con2) {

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

	private void sortList(List<ChatPushConversation> pushChatData) {
		List<Pair<Long, ChatPushConversation>> sortList = new ArrayList<Pair<Long, ChatPushConversation>>();
		// Rows are paired with their timestamps, sorted, then copied back into the same list so
		// callers holding it see the new order.
		synchronized (pushChatData) {
			for (ChatPushConversation conversation : pushChatData) {
				sortList.add(new Pair<Long, ChatPushConversation>(conversation.getTimestamp(), conversation));
			}
		}
		// A sort failure is printed and the rows are still copied back in the pairs' order.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<ChatPushConversation> list = new ArrayList<ChatPushConversation>();
		for (Pair<Long, ChatPushConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		pushChatData.clear();
		pushChatData.addAll(list);
	}

	private void top(ChatPushConversation conversation) {
		String userId = mAppcation.getLoginUser()==null?"0":mAppcation.getLoginUser().id;
		ChatSet chatSet = mUserPreference.getChatSet(userId, conversation.getHxuserid());
		// A missing ChatSet is created for this user and conversation. Setting toptime to now
		// makes this the first pinned row, since topList sorts pins by toptime, newest first.
		if(chatSet == null){
			chatSet = new ChatSet();
			chatSet.setUserid(userId);
			chatSet.setConversationid(conversation.getHxuserid());
		}
		chatSet.setTop(1);
		chatSet.setToptime(System.currentTimeMillis());
		mUserPreference.setChatSet(userId, conversation.getHxuserid(), chatSet);
		notifyData();
	}

	private void topList(List<ChatPushConversation> conversations) {
		// Rebuilds the list as the pinned rows first, most recently pinned on top, followed by the
		// rest in their existing order. Example: rows A, B, C, with B pinned at 10 and C pinned at
		// 20, become C, B, A.
		String userId = mAppcation.getLoginUser()==null?"0":mAppcation.getLoginUser().id;
		List<ChatPushConversation> topitems = new ArrayList<>();
		List<ChatPushConversation> easeitems = new ArrayList<>();
		if(conversations != null){
			List<ChatSet> sets = new ArrayList<>();
			for(ChatPushConversation item : conversations){
				// Appending "" turns a null id into the text "null" for the lookup; such rows
				// cannot match below, since matching requires a non-null id.
				ChatSet set = mUserPreferenceHelper.getChatSet(userId,item.getHxuserid()+"");
				if(set != null&&set.getTop()==1){
					set.setUserid(userId);
					set.setConversationid(item.getHxuserid());
					sets.add(set);
				}
			}
			if(!sets.isEmpty()){
				Collections.sort(sets, new Comparator<ChatSet>() {
					public int compare(ChatSet con1, ChatSet con2) {
						if (con1.getToptime() == con2.getToptime()) {
							return 0;
						} else if (con2.getToptime() > con1.getToptime()) {
							return 1;
						} else {
							return -1;
						}
					}
				});
				for(ChatSet set : sets){
					// For each pinned set only the first row with that conversation id is taken.
					for(ChatPushConversation item : conversations){
						if(item.getHxuserid() != null && item.getHxuserid().equals(set.getConversationid())){
							topitems.add(item);
							break;
						}
					}
				}
			}
			easeitems.addAll(topitems);
			for(ChatPushConversation item : conversations){
				if(topitems.contains(item)){
					continue;
				}else{
					easeitems.add(item);
				}
			}
			if(easeitems!=null){
				conversations.clear();
				conversations.addAll(easeitems);
			}
		}
	}

	private void untop(ChatPushConversation conversation) {
		String userId = mAppcation.getLoginUser()==null?"0":mAppcation.getLoginUser().id;
		ChatSet chatSet = mUserPreference.getChatSet(userId,conversation.getHxuserid());
		if(chatSet == null){
			chatSet = new ChatSet();
			chatSet.setUserid(userId);
			chatSet.setConversationid(conversation.getHxuserid());
		}
		// Unpinning also stamps toptime, but topList only considers sets whose top is 1, so the
		// time has no effect on order here.
		chatSet.setTop(0);
		chatSet.setToptime(System.currentTimeMillis());
		mUserPreference.setChatSet(userId, conversation.getHxuserid(), chatSet);
		notifyData();
	}

	private void updateHxInfo() {
		// Collects the ids of chat rows that have one; with rows present but none of them chat
		// rows, the lookup is still sent with an empty list.
		if (this.notificationList != null && !this.notificationList.isEmpty()) {
			List<String> hxids = new ArrayList<>();
			for (ChatPushConversation item : this.notificationList) {
				if (item.getType() < 0 && !StringUtils.isNullOrEmpty(item.getHxuserid()))
					hxids.add(item.getHxuserid());
			}
			getHxUserInfo(hxids);
		}
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson,Object responseData) {
		switch (responseTag) {
		case 2049:
			// The pull-to-refresh spinner is stopped on every reply for this id, before the status is
			// checked.
			mNotificationList.onRefreshComplete();
			// Status "500" is the only one processed here; for other statuses the spinner is
			// stopped and nothing is stored.
			if ("500".equals(status)) {
				List<NotificationBean> infoList = (List<NotificationBean>) responseData;
				if (infoList != null && !infoList.isEmpty()) {
					for (NotificationBean item : infoList) {
						// Items without an id, or with a group outside 0..11, are skipped; "0" ids
						// are skipped next.
						if(StringUtils.isNullOrEmpty(item.getId()) || item.getMsg_group() < 0 || item.getMsg_group() > 11)
							continue;
						String pushId = item.getId();
						if (StringUtils.isNullOrEmpty(pushId) || "0".equals(pushId))
							continue;
						ChatPushConversation pushConversation = new ChatPushConversation();
						ChatPushMessage pushMessage = new ChatPushMessage();
						pushConversation.setTitle(item.getTitle());
						pushMessage.setTitle(item.getTitle());
						pushConversation.setContent(item.getMessage());
						pushMessage.setContent(item.getMessage());
						// send_time is multiplied by 1000 to get milliseconds; for example 1200
						// becomes 1,200,000.
						pushConversation.setTimestamp(item.getSend_time() * 1000L);
						pushMessage.setTimestamp(item.getSend_time() * 1000L);
						pushConversation.setPushid(pushId);
						pushMessage.setPushid(pushId);
						pushConversation.setType(item.getMsg_group());
						pushMessage.setType(item.getMsg_group());
						pushConversation.setAdvicon(item.getAd_img());
						pushMessage.setAdvicon(item.getAd_img());
						// The mapping is stored as JSON in the message; onItemClick parses it back
						// to navigate.
						String mapping = GsonUtil.toJson2(item.getMapping());
						pushMessage.setMapping(mapping);
						if (item.getLifemsg() != null && !item.getLifemsg().isEmpty()) {
							pushMessage.setSubarraysnum(item.getLifemsg().size());
							String subarrays = GsonUtil.toJson2(item.getLifemsg());
							pushMessage.setSubarrays(subarrays);
						}
						LoginBean loginBean = BaseApplication.getInstance().getLoginUser();
						// Items addressed to a user are stored under the logged-in id and dropped
						// when nobody is logged in; items for "0" are stored under "0". The unread
						// count is one more than the existing row for the item's user id and
						// group, or 1 for a new row.
						if (!"0".equals(item.getUserid())){
							if (loginBean != null) {
								String userid = loginBean.id;
								pushConversation.setUserid(userid);
								pushMessage.setUserid(userid);
								ChatPushConversation conversation = ChatPushConversationDB.getInstance(mContext).findByType(item.getUserid(), item.getMsg_group());
								if (conversation != null) {
									pushConversation.setUnreadcount(conversation.getUnreadcount() + 1);
								} else {
									pushConversation.setUnreadcount(1);
								}
								ChatPushConversationDB.getInstance(mContext).saveOrUpdateServier(pushConversation);
								ChatPushMessageDB.getInstance(mContext).saveOrUpdate(pushMessage);
							}
						} else {
							pushConversation.setUserid("0");
							pushMessage.setUserid("0");
							ChatPushConversation conversation = ChatPushConversationDB.getInstance(mContext).findByType(item.getUserid(), item.getMsg_group());
							if (conversation != null) {
								pushConversation.setUnreadcount(conversation.getUnreadcount() + 1);
							} else {
								pushConversation.setUnreadcount(1);
							}
							ChatPushConversationDB.getInstance(mContext).saveOrUpdateServier(pushConversation);
							ChatPushMessageDB.getInstance(mContext).saveOrUpdate(pushMessage);
						}
						// The redraw and broadcast run once for each stored item, inside the loop.
						notifyData();
						LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.ralnevio.luzhaitongcheng.MSG_ACTION_REFRESH_IMLIST"));
					}
				}
			}
			break;
		case 1026:
			// Each member is saved as a ChatUser keyed by its chat name; getPushChatData reads
			// these for titles and icons. The list is redrawn only if the reply had members.
			if(status.equals("500")){
				List<MemberListBean> hxbeans = (List<MemberListBean>) responseData;
				if(hxbeans!=null&&!hxbeans.isEmpty()){
					for(MemberListBean bean : hxbeans){
						ChatUser user = new ChatUser();
						user.setUserid(bean.getHxname());
						user.setUsername(bean.getId());
						user.setNickname(bean.getNickname());
						user.setHead(bean.getHeadimage());
						user.setUsername(bean.getId());
						user.setSex(bean.getType());
						ChatUserDB.getInstance(mContext).saveOrUpdate(user);
					}
					notifyData();
				}
			}
			break;
		default:
			break;
		}
	}

	private Unbinder unbinder;

	@Override
	protected View inflaterView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View _View = inflater.inflate(R.layout.include_notification_main,
				container, false);
		// The unbinder is released in onDestroy.
		unbinder = ButterKnife.bind(this, _View);
		return _View;
	}

	@Override
	public void initData() {
		super.initData();
		// Reads the stored user object; loadLocalData replaces it with the application's login
		// user.
		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		mUserPreferenceHelper = new PreferenceUtils(mContext, "APP_USER_INFO");
		if (getArguments() != null) {
			back = getArguments().getBoolean("back");
		}
		mSettingUtils = new PreferenceUtils(mContext, "APP_MESSAGE_SETTING_INFO");
		// Registration is paired with the unregister call in onDestroy and enables onLoginEvent.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// Order matters: iniListView creates the header views and the adapter list that
		// loadLocalData uses.
		initTitlebar();
		iniListView();
		loadLocalData();
		showNotifyDialog();
	}

	protected List<EMConversation> loadChatConversationList() {
		Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();

		List<EMConversation> sortList = null;
		// Returns null rather than an empty list when there are no conversations; getPushChatData
		// checks for both. Order follows map iteration and is fixed later by sortList.
		if (!conversations.isEmpty()) {
			sortList = new ArrayList<>();
			for (String key : conversations.keySet()) {
				EMConversation value = conversations.get(key);
				sortList.add(value);
			}
		}
		return sortList;
	}
	private Context myContext;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		myContext = activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the EventBus registration and the ButterKnife binding made in initData and
		// inflaterView.
		EventBus.getDefault().unregister(this);
		unbinder.unbind();
	}

	/**
	 * Reloads when the fragment becomes shown, except on the first call. The first call is
	 * skipped because initWidget has already loaded.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			if(!isfrist){
				loadLocalData();
			}
			isfrist= false;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(String desc) {
		// Only this login-change string, compared ignoring case, triggers a reload; other string
		// events are ignored.
		if(!StringUtils.isNullOrEmpty(desc)){
			if(desc.equalsIgnoreCase("csl.loginchangstate.broadcast")){
				mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
				loadLocalData();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shares the isfrist gate with onHiddenChanged, so whichever fires first after creation
		// skips its reload.
		if(!isfrist){
			loadLocalData();
		}
		isfrist= false;
	}

	@Override
	public void refreshData(Bundle savedInstanceState) {
		super.refreshData(savedInstanceState);
		// Skipped before the list view is bound; otherwise redraws local rows, requests chat user
		// info for chat rows and fetches server notifications.
		if (mNotificationList != null) {
			notifyData();
			updateHxInfo();
			getNotificationThread();
		}
	}

}
