/*
 * Keeps takeaway search history as TakeAwayHotSerachBean rows in a local table. One shared
 * instance wraps a BaseDBHelper and forwards saves, deletes and a newest-first query straight to
 * its database manager.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayHotSerachBean;

import java.util.List;

public class TakeSearchHistoryDB {

    private static TakeSearchHistoryDB db = null;

    private BaseDBHelper helper;

    private TakeSearchHistoryDB(Context context) {
        helper = new BaseDBHelper(context);
    }

    /**
     * The first caller's context creates the helper; afterwards the stored instance is returned
     * unchanged.
     */
    public static TakeSearchHistoryDB getInstance(Context context) {
        if (db == null) {
            db = new TakeSearchHistoryDB(context);
        }
        return db;
    }

    /**
     * 删除表列表
     *
     * @param list
     * @return
     */
    public boolean deleteAll(List<TakeAwayHotSerachBean> list) {

        // Each bean is deleted separately; a null list throws, and true is returned regardless of
        // the result.
        for (TakeAwayHotSerachBean bean : list) {
            helper.getDbManager().delete(bean);
        }
        return true;
    }

    /**
     * 移除一项数据表
     *
     * @param bean
     */
    public void deleteOneEntity(TakeAwayHotSerachBean bean) {
        helper.getDbManager().delete(bean);
    }

    /**
     * 从数据库中获取所有数据(倒叙)
     *
     * @return
     */
    public List<TakeAwayHotSerachBean> queryAll() {
        // Sorted by id descending, so beans with higher ids are listed first.
        return helper.getDbManager().findAll(TakeAwayHotSerachBean.class, " id desc ");
    }

    /**
     * 保存进数据库
     *
     * @param bean
     * @return
     */
    public boolean save(TakeAwayHotSerachBean bean) {
        // The manager's result is not checked, so true is always returned.
        helper.getDbManager().save(bean);
        return true;
    }
}
