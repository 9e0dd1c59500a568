/*
 * Keeps the recruitment job-search history in a local table of RecruitJobSearchHistoryEntity rows.
 * A single lazily created instance owns one BaseDBHelper, and each method hands entities straight
 * to that helper's database manager to save, list or delete them.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobSearchHistoryEntity;

import java.util.List;

public class RecruitJobSearchHistoryDB {

    private static RecruitJobSearchHistoryDB db = null;
    private BaseDBHelper helper;

    private RecruitJobSearchHistoryDB(Context context) {
        helper = new BaseDBHelper(context);
    }

    /**
     * The context given on the first call builds the helper; later calls return that same instance
     * and ignore their context.
     */
    public static RecruitJobSearchHistoryDB getInstance(Context context) {
        if (db == null) {
            db = new RecruitJobSearchHistoryDB(context);
        }
        return db;
    }

    /**
     * 删除表列表
     *
     * @param list
     * @return
     */
    public boolean deleteAll(List<RecruitJobSearchHistoryEntity> list) {
        // Deletes one row at a time; a null list throws before anything is removed, and the method
        // returns true whatever the manager did.
        for (RecruitJobSearchHistoryEntity bean : list) {
            helper.getDbManager().delete(bean);
        }
        return true;
    }

    /**
     * 移除一项数据表
     *
     * @param bean
     */
    public void deleteOneEntity(RecruitJobSearchHistoryEntity bean) {
        helper.getDbManager().delete(bean);
    }

    /**
     * 从数据库中获取所有数据(倒叙)
     *
     * @return
     */
    public List<RecruitJobSearchHistoryEntity> queryAll() {
        // Sorts by id descending, so rows with larger ids, normally the later saves, come first.
        return helper.getDbManager().findAll(RecruitJobSearchHistoryEntity.class, " id desc ");
    }

    /**
     * 保存进数据库
     *
     * @param bean
     * @return
     */
    public boolean save(RecruitJobSearchHistoryEntity bean) {
        helper.getDbManager().save(bean);
        return true;
    }
}
