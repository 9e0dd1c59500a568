/*
 * Keeps one draft per pair of user and tohxuser. findDraft looks the pair up, and saveOrUpdate
 * either updates the found row after copying its id or inserts a new one. The instance is a lazily
 * created singleton over a BaseDBHelper.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUserDraft;

import java.util.List;

public class ChatUserDraftDB {
	
	private BaseDBHelper helper;
	private static ChatUserDraftDB db=null;
	private ChatUserDraftDB(Context c){
		helper = new BaseDBHelper(c);
	}
	public static ChatUserDraftDB getInstance(Context context){
		if (db == null) {
			db = new ChatUserDraftDB(context);
		}
		return db;
	}
	
	private boolean save(ChatUserDraft chatuser)
	{
		helper.getDbManager().save(chatuser); 
		return true;
	}
	
	private boolean update(ChatUserDraft chatuser)
	{
		helper.getDbManager().update(chatuser);
		return true;
	}
	
	public boolean delete(ChatUserDraft chatuser)
	{
		helper.getDbManager().delete(chatuser);
		return true;
	}
	
	public boolean delete(String user,String tohxuser)
	{
		// Both columns must match, so deleting one pair leaves the user's drafts for other
		// tohxuser values in place.
		helper.getDbManager().deleteByWhere(ChatUserDraft.class, "user="+sqlValue(user)+" and tohxuser="+sqlValue(tohxuser));
		return true;
	}

	/**
	 * Escapes and quotes the value; String.valueOf maps null to the text 'null'.
	 */
	private static String sqlValue(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	public ChatUserDraft findDraft(String user,String tohxuser){ 
		List<ChatUserDraft> data =helper.getDbManager().findAllByWhere(ChatUserDraft.class,
				"user="+sqlValue(user)+" and tohxuser="+sqlValue(tohxuser));
		return data !=null && data.isEmpty()==false? data.get(0) : null;
	}
	
	public void saveOrUpdate(ChatUserDraft chatuser){
		// Null input does nothing. save and update are private, so this is the only write path for
		// drafts.
		if (chatuser != null) {
			ChatUserDraft temp = findDraft(chatuser.getUser(), chatuser.getTohxuser());
			if (temp != null) {
				chatuser.setId(temp.getId());
				update(chatuser);
			} else {
				save(chatuser);
			}
		}
	}

}
