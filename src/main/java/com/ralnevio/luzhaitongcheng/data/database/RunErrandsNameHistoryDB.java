package com.ralnevio.luzhaitongcheng.data.database;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.base.BaseDBHelper;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsNameHistoryBean;

import java.util.List;

/**
 * Run-errands name history. Unlike the other history stores, save skips duplicate names and trims
 * old rows.
 */
public class RunErrandsNameHistoryDB {

    private static RunErrandsNameHistoryDB db = null;
    private BaseDBHelper helper;

    private RunErrandsNameHistoryDB(Context context) {
        helper = new BaseDBHelper(context);
    }

    public static RunErrandsNameHistoryDB getInstance(Context context) {
        if (db == null) {
            db = new RunErrandsNameHistoryDB(context);
        }
        return db;
    }

    /**
     * 删除表列表
     *
     * @param list
     * @return
     */
    public boolean deleteAll(List<RunErrandsNameHistoryBean> list) {
        for (RunErrandsNameHistoryBean bean : list) {
            helper.getDbManager().delete(bean);
        }
        return true;
    }

    /**
     * 移除一项数据表
     *
     * @param bean
     */
    public void deleteOneEntity(RunErrandsNameHistoryBean bean) {
        helper.getDbManager().delete(bean);
    }

    /**
     * 从数据库中获取所有数据(倒叙)
     *
     * @return
     */
    public List<RunErrandsNameHistoryBean> queryAll() {
        return helper.getDbManager().findAll(RunErrandsNameHistoryBean.class, " id desc ");
    }

    /**
     * 保存进数据库
     *
     * @param bean
     * @return
     */
    public boolean save(RunErrandsNameHistoryBean bean) {
        // With more than 10 rows, only the 10 newest names are compared, then every row from index
        // 9 on is deleted. So 12 rows shrink to 9 before the new name is added, giving 10.
        boolean isSame = false;
        List<RunErrandsNameHistoryBean> list = queryAll();
        // A name is compared only when rows exist, and getName() must then be non-null.
        if (list != null) {
            if (list.size() > 10) {
                for (int i = 0; i < 10; i++) {
                    if (bean.getName().equals(list.get(i).getName())) {
                        isSame = true;
                        break;
                    }
                }
                for (int i = 9; i < list.size(); i++) {
                    deleteOneEntity(list.get(i));
                }
            } else {
                // With 10 or fewer rows nothing is deleted, so the table can reach 11 rows before
                // the next save trims it.
                for (int i = 0; i < list.size(); i++) {
                    if (bean.getName().equals(list.get(i).getName())) {
                        isSame = true;
                        break;
                    }
                }
            }
        }
        if (!isSame) {
            helper.getDbManager().save(bean);
        }
        return true;
    }
}
