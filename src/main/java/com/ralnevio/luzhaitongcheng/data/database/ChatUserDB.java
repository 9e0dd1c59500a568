/*
 * Keeps one row per chat user, keyed by userid. saveOrUpdate looks the user up, then either reuses
 * the found row's id for an update or inserts a new row. save and update are private, so writes go
 * through saveOrUpdate.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;

import java.util.List;

public class ChatUserDB {

	private BaseDBHelper helper;
	private static ChatUserDB db = null;

	private ChatUserDB(Context c) {
		helper = new BaseDBHelper(c);
	}

	public static ChatUserDB getInstance(Context context) {
		if (db == null) {
			db = new ChatUserDB(context);
		}
		return db;
	}

	private boolean save(ChatUser chatuser) {
		helper.getDbManager().save(chatuser);
		return true;
	}

	private boolean update(ChatUser chatuser) {
		helper.getDbManager().update(chatuser);
		return true;
	}

	public boolean delete(ChatUser chatuser) {
		helper.getDbManager().delete(chatuser);
		return true;
	}

	public boolean deleteByUid(String userid) {
		// Removes every row with this userid.
		helper.getDbManager().deleteByWhere(ChatUser.class, "userid=" + sqlValue(userid));
		return true;
	}

	/**
	 * Wraps the value in quotes with escaping; null becomes the text 'null'.
	 */
	private static String sqlValue(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public ChatUser findByUserId(String userid) {
		List<ChatUser> data = helper.getDbManager().findAllByWhere(ChatUser.class,
				"userid=" + sqlValue(userid));
		// If duplicates exist, only the first returned row is used.
		return (data != null && data.isEmpty() == false) ? data.get(0) : null;
	}

	public void saveOrUpdate(ChatUser chatuser) {
		// A null user is ignored silently, and nothing reports whether a write happened.
		if (chatuser != null) {
			ChatUser temp = findByUserId(chatuser.getUserid());
			if (temp != null) {
				chatuser.setId(temp.getId());
				update(chatuser);
			} else {
				save(chatuser);
			}
		}
	}
}
