/*
 * Saves, lists and deletes chat search-history entries through a lazily created singleton that
 * wraps a BaseDBHelper.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.ChatTalkerSearchHistoryEntity;

import java.util.List;

/**
 * 聊天搜索历史记录数据库表
 */
public class ChatTalkerHistoryDB {

    private BaseDBHelper helper;
    private static ChatTalkerHistoryDB db=null;
    private ChatTalkerHistoryDB(Context c) {
        helper = new BaseDBHelper(c);
    }
    public static ChatTalkerHistoryDB getInstance(Context context) {
        if (db == null) {
            db = new ChatTalkerHistoryDB(context);
        }
        return db;
    }

    //添加方法
    public boolean save(ChatTalkerSearchHistoryEntity historyEntity){
        // Inserts without any duplicate check, so the same search can be stored twice.
        helper.getDbManager().save(historyEntity);
        return true;
    }

    public List<ChatTalkerSearchHistoryEntity> queryAll(){

        // Sorted by id in descending order, so the highest id comes first.
        return helper.getDbManager().findAll(ChatTalkerSearchHistoryEntity.class,
                " id desc ");
    }
    public void deleteOneEntity(ChatTalkerSearchHistoryEntity historyEntity){

        helper.getDbManager().delete(historyEntity);
    }
    public boolean deleteAll(List<ChatTalkerSearchHistoryEntity> enlist){

        // Deletes entries one call at a time; a null list throws NullPointerException, and the
        // method returns true in every other case.
        for (ChatTalkerSearchHistoryEntity en:
                enlist) {
            helper.getDbManager().delete(en);

        }
        return true;
    }

}
