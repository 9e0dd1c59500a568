/*
 * Stores pushed chat messages and rebuilds derived objects from their JSON columns when reading a
 * page of them. QueryPushMessages builds a where clause that also carries ordering and a limit.
 * For each row it parses the mapping into a Mapping object and the subarrays text into a sub-list,
 * lifting the first sub-item out when it repeats the message title. saveOrUpdate keys rows by
 * pushid and type.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.NotificationLifeBean;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushMessage;
import com.ralnevio.luzhaitongcheng.enums.PushType;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChatPushMessageDB {

	private BaseDBHelper helper;
	private static ChatPushMessageDB db = null;

	private ChatPushMessageDB(Context c) {
		helper = new BaseDBHelper(c);
	}

	public static ChatPushMessageDB getInstance(Context context) {
		if (db == null) {
			db = new ChatPushMessageDB(context);
		}
		return db;
	}

	private boolean update(ChatPushMessage msg) {
		helper.getDbManager().update(msg);
		return true;
	}

	/**
	 * 查询信息
	 * @param timestamp 大于0时只取比它小的数据
     */
	public List<ChatPushMessage> QueryPushMessages(String userid, int chatType,
			long timestamp, int size) {

		StringBuffer sb = new StringBuffer();
		// The where text carries the order and limit too. With chatType 3, timestamp 0 and size 20
		// it reads " (userid=? or userid='0') and type=3 order by timestamp desc  Limit 20 Offset
		// 0", and userid is passed alongside for the ? placeholder.
		sb.append(" (userid=? or userid='0') and type=" + chatType);
		if (timestamp > 0) {
			sb.append(" and timestamp<" + timestamp);
		}
		sb.append(" order by timestamp desc " + " Limit " + size + " Offset 0");
		List<ChatPushMessage> list = helper.getDbManager().findAllByWhere(
				ChatPushMessage.class, sb.toString(), null, String.valueOf(userid));
		if (list != null) {
			for (ChatPushMessage  message:list) {
				// Parse failures in the blocks below are swallowed, which leaves that message's
				// mapObj or sublist unset.
				Gson gson = new Gson();
					if(!StringUtils.isNullOrEmpty(message.getMapping())){
						try {
							AppShortcutEntity.Mapping mobj = gson.fromJson(message.getMapping(), AppShortcutEntity.Mapping.class);
							message.setMapObj(mobj);
						} catch (Exception e) {

						}
					}
					if(message.getSubarraysnum()>0&&!StringUtils.isNullOrEmpty(message.getSubarrays())){
						String submsgs = message.getSubarrays();
						// Only text starting with "[{" is treated as a JSON array of objects;
						// anything else is left unparsed.
						if(submsgs.startsWith("[{")){
							try {
								List<NotificationLifeBean> listd = gson.fromJson(submsgs, new TypeToken<List<NotificationLifeBean>>() {}.getType());
								if(listd != null && listd.isEmpty() == false){
									NotificationLifeBean dB = listd.get(0);
									//相等代表,第一个是主的
									if((String.valueOf(message.getTitle())).equals(dB.getTitle())){
										NotificationLifeBean removeObj = listd.remove(0);
										AppShortcutEntity.Mapping mapping = removeObj.getMapping();
										// The lifted item's mapping becomes the message's mapping
										// text; mapObj was parsed earlier from the old text and is
										// not rebuilt here.
										String json = GsonUtil.toJson2(mapping);
										message.setMapping(json);
									}
									message.setSublist(listd);
								}
							} catch (Exception e) {

							}
						}
					}
				}
			}
		return list;
	}
	
	public boolean delete(ChatPushMessage msg) {
		helper.getDbManager().delete(msg);
		return true;
	}
	
	/**
	 * Matches the exact userid only, so rows stored with userid '0' are kept, unlike in the query
	 * above.
	 */
	public boolean delete(String userid, int type) {
		helper.getDbManager().deleteByWhere(
				ChatPushMessage.class,
				"userid=" + sqlValue(userid) + " and type=" + type);
		return true;
	}

	private static String sqlValue(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public boolean delete(String userid, String msgid) {
		helper.getDbManager().deleteByWhere(
				ChatPushMessage.class,
				"userid=" + sqlValue(userid) + " and msgid=" + sqlValue(msgid));
		return true;
	}

	public ChatPushMessage findChatMessage(String pushid, int type) {
		List<ChatPushMessage> data = helper.getDbManager().findAllByWhere(ChatPushMessage.class,
				"pushid=" + sqlValue(pushid) + " and type=" + type);
		return (data != null && data.isEmpty() == false) ? data.get(0) : null;
	}
	public List<ChatPushMessage> findCityLifeMessageWithoutList(){
		// Finds city-life messages that declare sub-items but have no subarrays text stored.
		return helper.getDbManager().findAllByWhere(ChatPushMessage.class,
				"subarraysnum>0 and subarrays IS NULL and type=" + PushType.CITYLIFE.getValue());

	}
	public List<ChatPushMessage> findGameMessageWithoutList(){
		return helper.getDbManager().findAllByWhere(ChatPushMessage.class,
				"subarraysnum>0 and subarrays IS NULL and type=" + PushType.GAME.getValue());

	}

	public boolean save(ChatPushMessage msg) {
		helper.getDbManager().save(msg);
		return true;
	}

	public boolean saveOrUpdate(ChatPushMessage msg) {
		boolean flag = false;
		if (msg != null) {
			// Keyed by pushid and type. A found row lends its id so that update replaces it;
			// otherwise a new row is saved. Null input returns false.
			ChatPushMessage temp = findChatMessage(msg.getPushid(),
					msg.getType());
			if (temp != null) {
				msg.setId(temp.getId());
				flag = update(msg);
			} else {
				flag = save(msg);
			}
		}
		return flag;
	}
	
}
