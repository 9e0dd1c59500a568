/*
 * Creates the local SQLite database through DBManager and handles its schema upgrade. The
 * constructor builds a DaoConfig with a file name, version 8, the context and this object as the
 * upgrade listener. On a version change, onUpgrade drops and recreates the take-away shop cart
 * table. createTable builds a table only when isTableExists finds none. Table existence is cached
 * in each TableInfo's checked flag, so that flag has to be cleared whenever a table is dropped.
 */
package com.ralnevio.luzhaitongcheng.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevio.luzhaitongcheng.core.database.DaoConfig;
import com.ralnevio.luzhaitongcheng.core.database.SqlBuilder;
import com.ralnevio.luzhaitongcheng.core.database.utils.ClassUtils;
import com.ralnevio.luzhaitongcheng.core.database.utils.TableInfo;
import com.ralnevio.luzhaitongcheng.core.manager.DBManager;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayShopCartListEntity;

public class BaseDBHelper implements DBManager.DbUpdateListener {
    private DBManager dbManager;
    private DaoConfig daoConfig;

    public BaseDBHelper(Context context) {
        initDatabase(context);
    }

    /**
     * A table already marked as checked returns true without a query. Otherwise sqlite_master is
     * counted, and the flag is set only when a match is found, so a missing table is queried again
     * next time. Any exception yields false.
     */
    private boolean isTableExists(SQLiteDatabase db, TableInfo table) {
        boolean result = true;
        if (!table.isCheckedDatabase()) {
            result = false;
            Cursor cursor = null;
            try {
                String sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type ='table' AND name ='" + table.getTableName() + "' ";
                cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        table.setCheckedDatabase(result = true);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return result;
    }

    public DBManager getDbManager() {
        return dbManager;
    }

    public void initDatabase(Context context) {
        daoConfig = new DaoConfig();
        daoConfig.setDbName("onecity.db");
        // Raising this number makes DBManager call onUpgrade on existing databases.
        daoConfig.setDbVersion(8);
        daoConfig.setDbUpdateListener(this);
        daoConfig.setContext(context);
        dbManager = DBManager.create(daoConfig);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String copyTable = ClassUtils.getTableName(TakeAwayShopCartListEntity.class);
        TableInfo table = TableInfo.get(TakeAwayShopCartListEntity.class);
        if (isTableExists(db, table)) {
            //删除表语句:DROP TABLE table_name
            db.execSQL("Drop table " + copyTable);
            // Clears the cached flag so createTable queries again and rebuilds the table.
            // Otherwise it would still be marked as existing and never be recreated.
            table.setCheckedDatabase(false);
        }
        createTable(db, TakeAwayShopCartListEntity.class);
    }

    public void createTable(SQLiteDatabase db, Class<?> entityType) {
        TableInfo table = TableInfo.get(entityType);
        if (!isTableExists(db, table)) {
            String sql = SqlBuilder.getCreateTableSQL(entityType);
            db.execSQL(sql);
        }
    }
}
