/*
 * Stores garden type rows keyed by typeId. saveOrUpdate queries by typeId and then either updates
 * through a typeId where clause or inserts a new row. The helper is a lazily created singleton
 * over a BaseDBHelper.
 */
package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenTypeDBBean;

import java.util.List;

public class GardenSecretTypeBgDB {


    private BaseDBHelper helper;
    private static GardenSecretTypeBgDB db=null;

    private GardenSecretTypeBgDB(Context c) {
        helper = new BaseDBHelper(c);
    }

    public static GardenSecretTypeBgDB getInstance(Context context) {
        if (db == null) {
            db = new GardenSecretTypeBgDB(context);
        }
        return db;
    }

    public void save(GardenTypeDBBean dbBean) {
        helper.getDbManager().save(dbBean);

    }

    public boolean updateByShopid(GardenTypeDBBean dbBean, int tid)
    {
        // The target rows are chosen by the typeId clause built from tid, not by dbBean's id.
        helper.getDbManager().update(dbBean,"typeId="+tid);
        return true;
    }
    public void deleteOneEntity(GardenTypeDBBean dbBean){

        helper.getDbManager().delete(dbBean);
    }
    public void deleteAllList(List<GardenTypeDBBean> listdb){

        // A null list is accepted and does nothing.
        if (listdb !=null){
            for (GardenTypeDBBean dbBean:listdb) {
                deleteOneEntity(dbBean);
            }
        }

    }

    /**
     * 按typeId查询一条数据
     */
    public GardenTypeDBBean queryObjByTypeId(int typeId) {

        List<GardenTypeDBBean> data = helper.getDbManager().findAllByWhere(GardenTypeDBBean.class, "typeId=" + typeId);

        // Returns the first row with this typeId, or null when none exists.
        return (data != null && data.isEmpty() == false) ? data.get(0) : null;
    }

    public void saveOrUpdate(GardenTypeDBBean dbBean){
        if (dbBean != null) {
            GardenTypeDBBean tempshop = queryObjByTypeId(dbBean.getTypeId());
            if (tempshop != null) {

                // Unlike the other saveOrUpdate helpers, no id is copied here; the typeId clause
                // chooses the target.
                updateByShopid(dbBean,dbBean.getTypeId());
            } else {
                save(dbBean);
            }
        }

    }
}
