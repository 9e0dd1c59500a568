/*
 * Stores chat-push conversation rows through a BaseDBHelper and keeps a single instance in a
 * static field, created by getInstance from the first Context passed. Lookups match the given user
 * id or the literal userid '0', together with a type. saveOrUpdate uses that lookup to choose
 * between update and insert.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushConversation;

import java.util.List;

public class ChatPushConversationDB {

	private BaseDBHelper helper;
	private static ChatPushConversationDB db=null;

	private ChatPushConversationDB(Context c) {
		helper = new BaseDBHelper(c);
	}

	public static ChatPushConversationDB getInstance(Context context) {
		if (db == null) {
			db = new ChatPushConversationDB(context);
		}
		return db;
	}

	private boolean update(ChatPushConversation conversation) {
		helper.getDbManager().update(conversation);
		return true;
	}

	public boolean deleteConversation(ChatPushConversation conversation) {
		helper.getDbManager().delete(conversation);
		return true;
	}

	public boolean deleteConversationByWhere(String userid, int type) {
		// Removes rows of this type for both the given user and userid '0'.
		helper.getDbManager().deleteByWhere(ChatPushConversation.class, "( userid=" + sqlValue(userid) + " or userid='0') and type="+type);
		return true;
	}

	public List<ChatPushConversation> findAllByUserId(String userId){
		return helper.getDbManager().findAllByWhere(ChatPushConversation.class,
				"userid=" + sqlValue(userId) +" or userid='0'");
	}

	/**
	 * Quotes and escapes the value for SQL; String.valueOf turns null into the text 'null', which
	 * matches only a stored "null" string.
	 */
	private static String sqlValue(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	public ChatPushConversation findByType(String userId, int type) {
		List<ChatPushConversation> data = helper.getDbManager()
				.findAllByWhere(ChatPushConversation.class,
						"(userid=" + sqlValue(userId) +" or userid='0') and type=" + type);
		// Only the first match is returned; when there are several rows, the query's order decides
		// which one.
		return data != null && data.isEmpty() == false ? data.get(0) : null;
	}
	
	public List<ChatPushConversation> findListByType(String userId, int type) {
		return helper.getDbManager()
				.findAllByWhere(ChatPushConversation.class,
						"(userid=" + sqlValue(userId) +" or userid='0') and type=" + type);
	}

	public boolean save(ChatPushConversation conversation) {
		helper.getDbManager().save(conversation);
		return true;
	}

	public boolean saveOrUpdate(ChatPushConversation conversation) {
		boolean ret = false;
		if (conversation != null) {
			// The found row's id is copied onto the incoming object so that update writes over
			// that row. Because the lookup also matches userid '0', such a row can be the one
			// reused.
			ChatPushConversation temp = findByType(conversation.getUserid(), conversation.getType());
			if (temp != null) {
				conversation.setId(temp.getId());
				ret = update(conversation);
			} else {
				ret = save(conversation);
			}
		}
		return ret;
	}

	/**
	 * 已存在时，只用时间更新的数据覆盖
     */
	public boolean saveOrUpdateServier(ChatPushConversation conversation) {
		boolean ret = false;
		if (conversation != null) {
			ChatPushConversation temp = findByType(conversation.getUserid(), conversation.getType());
			if (temp != null) {
				// Only a strictly newer timestamp overwrites: with 1000 stored and 1000 incoming,
				// the method returns false and writes nothing.
				if (conversation.getTimestamp() > temp.getTimestamp()) {
					conversation.setId(temp.getId());
					ret = update(conversation);
				}
			} else {
				ret = save(conversation);
			}
		}
		return ret;
	}
	
	
}
