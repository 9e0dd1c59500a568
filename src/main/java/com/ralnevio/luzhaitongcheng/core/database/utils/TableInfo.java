/*
 * Builds and caches, per entity class, the table description that SqlBuilder uses: the table name,
 * an optional id field and the other columns. Instances live in a static map for the rest of the
 * process, so each class is reflected over only once. The checkedDatabase flag lets callers record
 * that the table has already been confirmed to exist in the database.
 */
package com.ralnevio.luzhaitongcheng.core.database.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体类对应的表结构。名为id的字段是主键，整数型的id由数据库自增。
 */
public class TableInfo {

    private static final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private final String tableName;
    private final Field idField;
    private final List<Field> columns = new ArrayList<Field>();
    private boolean checkedDatabase;

    private TableInfo(Class<?> entityType) {
        tableName = ClassUtils.getTableName(entityType);
        Field id = null;
        for (Field field : ClassUtils.getPropertyFields(entityType)) {
            // Only the first field named id becomes the key, and subclass fields come first; an id
            // field declared again in a superclass is treated as an ordinary column.
            if (id == null && "id".equals(field.getName())) {
                id = field;
            } else {
                columns.add(field);
            }
        }
        idField = id;
    }

    /**
     * Synchronized so that two threads asking for the same class at the same time do not both
     * build and store a TableInfo.
     */
    public static synchronized TableInfo get(Class<?> entityType) {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * 名为id的字段，没有时为null
     */
    public Field getIdField() {
        return idField;
    }

    /**
     * id是整数型时由数据库自增
     */
    public boolean isAutoIncrementId() {
        if (idField == null) {
            return false;
        }
        Class<?> type = idField.getType();
        // Only int and long ids auto-increment; a String id returns false here, so SqlBuilder
        // writes "id TEXT", and a short id gets a plain INTEGER column.
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /**
     * 除id以外要存的字段
     */
    public List<Field> getColumns() {
        return columns;
    }

    /**
     * 是否已确认数据库中有这张表
     */
    public boolean isCheckedDatabase() {
        return checkedDatabase;
    }

    public void setCheckedDatabase(boolean checkedDatabase) {
        this.checkedDatabase = checkedDatabase;
    }
}
