/*
 * Keeps yellow-page call history as YellowPageBean rows, matched by shopid. saveOrUpdate looks the
 * shop up with queryObjByShopId and then either updates the rows with that shopid or inserts a new
 * one. The other methods forward directly to the BaseDBHelper's database manager through one
 * shared instance.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageBean;

import java.util.List;

public class YellowPageCallHistoryDB {

    private static YellowPageCallHistoryDB db = null;

    private BaseDBHelper helper;

    private YellowPageCallHistoryDB(Context context) {
        helper = new BaseDBHelper(context);
    }

    /**
     * The first call's context creates the helper; all later calls share it.
     */
    public static YellowPageCallHistoryDB getInstance(Context context) {
        if (db == null) {
            db = new YellowPageCallHistoryDB(context);
        }
        return db;
    }

    /**
     * 移除多项数据表
     *
     * @param list
     */
    public void deleteAllList(List<YellowPageBean> list) {
        // A null list is skipped; each bean is removed through deleteOneEntity.
        if (list != null) {
            for (YellowPageBean item : list) {
                deleteOneEntity(item);
            }
        }
    }

    /**
     * 移除一项数据表
     *
     * @param bean
     */
    public void deleteOneEntity(YellowPageBean bean) {
        helper.getDbManager().delete(bean);
    }

    /**
     * 从数据库中获取所有数据(倒叙)
     *
     * @return
     */
    public List<YellowPageBean> queryAll() {
        return helper.getDbManager().findAll(YellowPageBean.class, " id desc ");
    }

    /**
     * 从数据库中获取商家id对应的记录
     *
     * @return
     */
    public YellowPageBean queryObjByShopId(String shopId) {
        // The shop id is appended unquoted, so it is compared as a number: "12" gives shopid=12.
        // Only the first match is returned, or null when there is none.
        List<YellowPageBean> bean = helper.getDbManager().findAllByWhere(YellowPageBean.class, "shopid=" + shopId);
        return bean != null && !bean.isEmpty() ? bean.get(0) : null;
    }

    /**
     * 保存进数据库
     *
     * @param bean
     */
    public void save(YellowPageBean bean) {
        helper.getDbManager().save(bean);
    }

    /**
     * 保存分记录到数据库
     *
     * @param bean
     */
    public void saveOrUpdate(YellowPageBean bean) {
        if (bean != null) {
            // Appending "" turns the shop id into text for the where clause. An existing record is
            // updated in place instead of being inserted a second time.
            YellowPageBean item = queryObjByShopId(bean.getShopid() + "");
            if (item != null) {
                updateByShopid(bean, bean.getShopid() + "");
            } else {
                save(bean);
            }
        }
    }

    /**
     * 修改分记录到数据库
     *
     * @param bean
     */
    public boolean updateByShopid(YellowPageBean bean, String shopid) {
        // Updates every row whose shopid equals the given value, then returns true regardless of
        // the outcome.
        helper.getDbManager().update(bean, "shopid=" + shopid);
        return true;
    }

}
