/*
 * Stores general search history as SearchHistoryEntity rows through one lazily built instance over
 * a BaseDBHelper. Bulk removal loops over deleteOneEntity, and reads return every row with the
 * largest id first.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.data.find.SearchHistoryEntity;

import java.util.List;

public class SearchHistoryDB {

    private static SearchHistoryDB db = null;

    private BaseDBHelper helper;

    private SearchHistoryDB(Context context) {
        helper = new BaseDBHelper(context);
    }

    /**
     * Only the first call's context is used to build the helper.
     */
    public static SearchHistoryDB getInstance(Context context) {
        if (db == null) {
            db = new SearchHistoryDB(context);
        }
        return db;
    }

    /**
     * 移除多项数据表
     *
     * @param list
     */
    public void deleteAllList(List<SearchHistoryEntity> list) {
        // A null list is ignored rather than throwing; each item is removed through
        // deleteOneEntity, so single and bulk removal share one path.
        if (list != null) {
            for (SearchHistoryEntity item : list) {
                deleteOneEntity(item);
            }
        }
    }

    /**
     * 移除一项数据表
     *
     * @param entity
     */
    public void deleteOneEntity(SearchHistoryEntity entity) {
        helper.getDbManager().delete(entity);
    }

    /**
     * 从数据库中获取所有数据(倒叙)
     *
     * @return
     */
    public List<SearchHistoryEntity> queryAll() {
        // Descending id order puts the rows with the largest ids first.
        return helper.getDbManager().findAll(SearchHistoryEntity.class, " id desc ");
    }

    /**
     * 保存进数据库
     *
     * @param entity
     */
    public void save(SearchHistoryEntity entity) {
        helper.getDbManager().save(entity);
    }
}
