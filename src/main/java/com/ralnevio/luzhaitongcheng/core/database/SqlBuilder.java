/*
 * Turns an entity class into a SQLite CREATE TABLE statement, using the cached TableInfo for the
 * table name, the id field and the other columns.
 */
package com.ralnevio.luzhaitongcheng.core.database;

import com.ralnevio.luzhaitongcheng.core.database.utils.ClassUtils;
import com.ralnevio.luzhaitongcheng.core.database.utils.TableInfo;

import java.lang.reflect.Field;

/**
 * 生成建表语句
 */
public class SqlBuilder {

    /**
     * 例如 CREATE TABLE IF NOT EXISTS com_x_User (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)
     */
    public static String getCreateTableSQL(Class<?> entityType) {
        // TableInfo.get caches its result per class, so building this statement again for the same
        // class reuses the field lists instead of reflecting again.
        TableInfo table = TableInfo.get(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sql.append(table.getTableName()).append(" (");
        boolean first = true;
        Field id = table.getIdField();
        // The id column always comes first; when there is no id field, the list starts directly
        // with the first ordinary column.
        if (id != null) {
            if (table.isAutoIncrementId()) {
                sql.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append("id ").append(ClassUtils.getColumnType(id.getType()));
            }
            first = false;
        }
        // The first flag decides whether a comma is needed; a class with neither an id nor any
        // columns produces an empty list, "()".
        for (Field field : table.getColumns()) {
            if (!first) {
                sql.append(", ");
            }
            sql.append(field.getName()).append(' ').append(ClassUtils.getColumnType(field.getType()));
            first = false;
        }
        sql.append(")");
        return sql.toString();
    }
}
