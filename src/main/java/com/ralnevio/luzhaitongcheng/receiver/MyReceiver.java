/*
 * Receives JPush broadcasts and the app's own click actions, and routes each by its action string
 * in one method. A received notification raises a push counter kept in preferences, turns the JSON
 * extra into a conversation and a message record saved to two databases, then sends an in-process
 * broadcast so listeners can refresh. An opened notification lowers that counter and opens a
 * screen: SplashActivity when no top activity is found, otherwise a push chat, a mapping target or
 * MainActivity. The update action hands an APK path to installApk, which builds a
 * version-dependent URI and starts the system installer.
 */
package com.ralnevio.luzhaitongcheng.receiver;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ralnevio.luzhaitongcheng.SplashActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.im.IMPushChatActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.ui.OActivityStack;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatPushConversationDB;
import com.ralnevio.luzhaitongcheng.data.database.ChatPushMessageDB;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushConversation;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushMessage;
import com.ralnevio.luzhaitongcheng.enums.PushType;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.hyphenate.chat.EMMessage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		// Each branch compares the action with a literal string, so an unknown or null action
		// falls through to the final log-only branch.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.d("JPush", "收到的Registration Id!!!!!!!!!" + regId);
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			handleCustomMessage(context, bundle);
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			String message = bundle.getString("cn.jpush.android.ALERT");
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的内容: " + message);
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的标题: " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));

			// Read, cast and write sit in one try, so any exception while reading or casting the
			// stored value leaves the counter as it was. Example: a stored 3 becomes 4; a stored 0
			// is written as 1.
			try {
				// 积累推送数量
				PreferenceUtils config = new PreferenceUtils(context,
						"APP_SPLASH_INFO");
				int count = (Integer) config.getTypedValue(
						"com.ralnevio.luzhaitongcheng.KEY_PUSH_MSGCOUNT",
						Integer.class);
				if (count > 0) {
					count ++;
					config.putValue("com.ralnevio.luzhaitongcheng.KEY_PUSH_MSGCOUNT", count);
				} else {
					config.putValue("com.ralnevio.luzhaitongcheng.KEY_PUSH_MSGCOUNT", 1);
				}
			} catch(Exception e) {

			}

			String jsonString = bundle.getString("cn.jpush.android.EXTRA");
			// Only an extra that starts with "{" is parsed, so a missing or non-object extra ends
			// handling here, after the counter has already been raised.
			if(StringUtils.isNullOrEmpty(jsonString) || !jsonString.startsWith("{")) {
				return;
			}
			try {
				JSONObject json = new JSONObject(jsonString);
				// 代表该数据需要跳转的到服务
				String mapping = json.optString("mapping");
				int msg_group = json.optInt("msg_group", -1);
				String title = json.optString("title");
				if (StringUtils.isNullOrEmpty(title)) {
					title = message;
				}
				String userid = json.optString("userid");
				String pushid = json.optString("id");
				long send_time = json.optLong("send_time");
				int msg_cnt = json.optInt("msg_cnt");
				String ad_img = json.optString("ad_img");
                String detailContent = json.optString("message");
                if (StringUtils.isNullOrEmpty(detailContent)) {
                    detailContent = message;
                }

				// Only groups 0 to 11 with a non-empty push id other than "0" are stored. Example:
				// msg_group 12, or an absent msg_group read as -1, returns before anything is
				// saved.
				if (msg_group < 0 || msg_group > 11 || StringUtils.isNullOrEmpty(pushid) || "0".equals(pushid)) {
					return;
				}
				ChatPushConversation conversation = new ChatPushConversation();
				ChatPushMessage chatPushMessage = new ChatPushMessage();
				conversation.setTitle(title);
				chatPushMessage.setTitle(title);
                conversation.setContent(detailContent);
                chatPushMessage.setContent(detailContent);
				// send_time is taken as seconds and turned into milliseconds with a long multiply.
				// Example: 1000 becomes 1000000.
				conversation.setTimestamp(send_time * 1000l);
				chatPushMessage.setTimestamp(send_time * 1000l);
				conversation.setPushid(pushid);
				chatPushMessage.setPushid(pushid);
				conversation.setType(msg_group);
				chatPushMessage.setType(msg_group);
				conversation.setAdvicon(ad_img);
				chatPushMessage.setAdvicon(ad_img);
				chatPushMessage.setMapping(mapping);
				chatPushMessage.setSubarraysnum(msg_cnt);

				LoginBean loginUser = BaseApplication.getInstance().getLoginUser();
				// A payload userid of "0", or no logged-in user, files the records under "0". Any
				// other value, including the empty string optString gives when the key is missing,
				// is replaced by the logged-in user's id.
				if (!"0".equals(userid) && loginUser != null) {
					userid = loginUser.id;
				} else {
					userid = "0";
				}
				conversation.setUserid(userid);
				chatPushMessage.setUserid(userid);

				// The stored conversation for the same user and group supplies the unread count.
				// Example: a stored count of 2 gives 3, and a group with no stored conversation
				// starts at 1.
				ChatPushConversation pushConversation = ChatPushConversationDB.getInstance(context).findByType(userid, msg_group);
				if (pushConversation != null) {
					conversation.setUnreadcount(pushConversation.getUnreadcount() + 1);
				} else {
					conversation.setUnreadcount(1);
				}
				// The conversation is saved first, then the message. The local broadcast goes out
				// only after both calls return, so receivers read the new rows.
				ChatPushConversationDB.getInstance(context).saveOrUpdateServier(conversation);
				ChatPushMessageDB.getInstance(context).save(chatPushMessage);

				// LocalBroadcastManager keeps this broadcast inside the app process.
				Intent intentSend = new Intent("com.ralnevio.luzhaitongcheng.MSG_ACTION_JPUSH");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intentSend);

			} catch (JSONException e) {

			}

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

			// The counter is only lowered while it is above zero. Example: 1 becomes 0, and 0 is
			// written back as 0, so it never goes negative.
			try {
				// 减少推送数量
				PreferenceUtils config = new PreferenceUtils(context,
						"APP_SPLASH_INFO");
				int count = (Integer) config.getTypedValue(
						"com.ralnevio.luzhaitongcheng.KEY_PUSH_MSGCOUNT",
						Integer.class);
				if (count > 0) {
					count --;
					config.putValue("com.ralnevio.luzhaitongcheng.KEY_PUSH_MSGCOUNT", count);
				} else {
					config.putValue("com.ralnevio.luzhaitongcheng.KEY_PUSH_MSGCOUNT", 0);
				}
			} catch(Exception e) {

			}

			String jsonString = bundle.getString("cn.jpush.android.EXTRA");

			// These defaults hold when the extra is missing or fails to parse. A null mapping and
			// a group of -1 match none of the group checks below, so routing falls back to the
			// default screens.
			String mapping = null;

			int msg_group = -1;
			if(!StringUtils.isNullOrEmpty(jsonString) && jsonString.startsWith("{")){
				try {
					JSONObject json = new JSONObject(jsonString);
					 msg_group = json.optInt("msg_group", -1);
					// For these three groups, the stored conversation of the current user is
					// looked up and passed back to saveOrUpdate. The user id is "0" when nobody is
					// logged in.
					if (msg_group == PushType.REDPAKAGE.getValue() || msg_group == PushType.COUPON.getValue() || msg_group == PushType.WATHER.getValue()) {
						LoginBean loginUser = BaseApplication.getInstance().getLoginUser();
						String uid = "0";
						if (loginUser != null) uid = loginUser.id;
						ChatPushConversation push_conversation = ChatPushConversationDB.getInstance(context).findByType(uid, msg_group);
						ChatPushConversationDB.getInstance(context).saveOrUpdate(push_conversation);
					}
					// optString gives "" for a missing key, and the empty-string checks below
					// treat that the same as null.
					mapping = json.optString("mapping");
				} catch (JSONException e) {

				}
			}

			Activity topActivity = null;
			// An exception from the stack lookup leaves topActivity null, so it takes the same
			// SplashActivity path as a null result.
			try {
				topActivity = OActivityStack.create().topActivity();
			} catch (Exception e){

			}

			if (topActivity == null) {
				Intent launch = new Intent(context, SplashActivity.class);
				// 判断是否为跳转页
				if (!StringUtils.isNullOrEmpty(mapping)) {
					launch.putExtra("INTENT_JPUSH_EXTRA_KEY",
							mapping);
					launch.putExtra("INTENT_JPUSH_EXTRA_KEY_1",
							msg_group);

					launch.putExtra("from", 1);
				} else {
					launch.putExtra("type", 1);
				}

				launch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's
				// non-activity context. CLEAR_TOP removes activities above an existing instance of
				// the target.
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launch);
			} else {

				// For these three groups, a stored conversation opens the push chat screen and
				// ends handling. If none is found, control falls through to the mapping check.
				if (msg_group == PushType.PALM.getValue() || msg_group == PushType.CITYLIFE.getValue() || msg_group == PushType.GAME.getValue()) {
					LoginBean loginUser = BaseApplication.getInstance().getLoginUser();
					String uid = "0";
					if (loginUser != null) uid = loginUser.id;
					ChatPushConversation push_conversation = ChatPushConversationDB.getInstance(context).findByType(uid, msg_group);
					if (push_conversation != null) {
						IMPushChatActivity.laucnher(context, push_conversation);
						return;
					}
				}

				// 判断是否为跳转页
				if (!StringUtils.isNullOrEmpty(mapping)) {
					String mappingText = mapping.toString();
					// The mapping string is parsed as JSON into a Mapping. If parsing yields null,
					// nothing is opened. Otherwise "from" is set to 1, the same value the
					// SplashActivity path passes as an extra.
					AppShortcutEntity.Mapping mappingBean = GsonUtil.fromJson3(mappingText,
							AppShortcutEntity.Mapping.class);
					if (mappingBean != null) {
						mappingBean.setFrom(1);
						MappingUtils.navigateByAdvMapping(context,
								null, mappingBean);
					}

				} else {
					Intent launch = new Intent(context, MainActivity.class);
					launch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// go_home = 1011 is the same extra the MSG_ACTION_CLICK branch sends to
					// MainActivity.
					launch.putExtra("go_home", 1011);
					context.startActivity(launch);
				}

			}

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else if("com.ralnevio.luzhaitongcheng.MSG_ACTION_CLICK".equals(intent.getAction())){
			 
			Activity topActivity = null;
			try {
				topActivity = OActivityStack.create().topActivity();
			} catch (Exception e){

			}
			Bundle extras = intent.getExtras();
			EMMessage message = (EMMessage) extras.getParcelable("obj");

			if (topActivity == null) {
				Intent launch = new Intent(context, SplashActivity.class);
				// This path gives SplashActivity "type" = 0, where the notification path with no
				// mapping gives 1.
				launch.putExtra("type", 0);
				launch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launch);
			} else {
				Intent launch = new Intent(context, MainActivity.class);
				launch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launch.putExtra("go_home", 1011);
				context.startActivity(launch);
			}
			
		} else if("com.ralnevio.luzhaitongcheng.MSG_SERVICE_ACTION_CLICK".equals(intent.getAction())) {
 

			Activity topActivity = null;
			try {
				topActivity = OActivityStack.create().topActivity();
			} catch (Exception e){

			}
			 
			if (topActivity == null) {
				Intent launch = new Intent(context, SplashActivity.class);
				launch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launch);
			} else {
				// The incoming intent is reused and pointed at the top activity's class, so all of
				// its extras reach that activity. setFlags replaces any flags it carried.
				intent.setClass(context, topActivity.getClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} 
		} else if("com.ralnevio.luzhaitongcheng.MSG_UPDATESERVICE_ACTION_CLICK".equals(intent.getAction())) {
			// The "installfile" extra is the APK path.
			installApk(context, intent.getStringExtra("installfile"));
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * 安装apk
	 */
	private void installApk(Context context, String file) {
		// The path goes straight into File, so it must name the downloaded APK.
		File apkFile = new File(file);
		Uri uri;
		//判断版本大于等于7.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//参数2:清单文件中provider节点里面的authorities ; 参数3:共享的文件
			uri = FileProvider.getUriForFile(context, "com.ralnevio.luzhaitongcheng.provider", apkFile);
		} else {
			uri = Uri.fromFile(apkFile);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		//判断版本大于等于7.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 临时授予读取uri的权限
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// From Android 8.0 on, the installer is started only if the app may request installs or
		// holds REQUEST_INSTALL_PACKAGES. Otherwise the method returns without starting anything.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
			if (installAllowed) {
				context.startActivity(intent);
			} else if(ActivityCompat.checkSelfPermission(context, Manifest.permission.REQUEST_INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED){
				context.startActivity(intent);
			}
		} else {
			context.startActivity(intent);
		}
	}

	private void handleCustomMessage(Context context, Bundle bundle) {
	}
}
