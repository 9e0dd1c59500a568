/*
 * A mutable bag of database settings: the context, the file name, the schema version and the
 * upgrade listener type from DBManager. If no setter runs, the file is app.db at version 1, and
 * the context and listener stay null. Nothing here checks values, so callers decide which fields
 * must be filled in before use.
 */
package com.ralnevio.luzhaitongcheng.core.database;

import android.content.Context;

import com.ralnevio.luzhaitongcheng.core.manager.DBManager;

/**
 * 数据库的配置：文件名、版本和升级监听
 */
public class DaoConfig {

    private Context context;
    private String dbName = "app.db";
    private int dbVersion = 1;
    private DBManager.DbUpdateListener dbUpdateListener;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public DBManager.DbUpdateListener getDbUpdateListener() {
        return dbUpdateListener;
    }

    public void setDbUpdateListener(DBManager.DbUpdateListener dbUpdateListener) {
        this.dbUpdateListener = dbUpdateListener;
    }
}
