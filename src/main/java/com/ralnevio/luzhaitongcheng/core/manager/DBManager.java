/*
 * Maps plain Java objects to rows of one SQLite database per file name, using reflection over the
 * fields that TableInfo reports. Every public operation first calls checkTableExist, which creates
 * the entity's table on first use. Writes then turn field values into ContentValues through
 * toValues and putValue, and reads build entities back through fromCursor and readColumn. Booleans
 * and Dates pass through sqlValue on the way in as 1/0 and epoch milliseconds, and readColumn
 * turns them back on the way out. The database work of every public method runs under the
 * manager's lock, so operations on one file run one at a time.
 */
package com.ralnevio.luzhaitongcheng.core.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevio.luzhaitongcheng.core.database.DaoConfig;
import com.ralnevio.luzhaitongcheng.core.database.SqlBuilder;
import com.ralnevio.luzhaitongcheng.core.database.utils.TableInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按注解和字段把实体存进SQLite的简单ORM。表在第一次用到时建立(见SqlBuilder)。
 * <p>
 * 有id字段的实体按id定位；没有id字段的实体按它所有字段的值定位。
 * 调用者给出的where和orderBy原样拼进语句，其余的值都以参数传入。
 */
public class DBManager {

    /**
     * 数据库版本升高时调用
     */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    /**
     * Managers cached by database name; this map is guarded by the class lock that create takes.
     */
    private static final Map<String, DBManager> managers = new HashMap<String, DBManager>();

    /**
     * Opened writable once in the constructor and shared by every operation of this manager.
     */
    private final SQLiteDatabase db;

    /**
     * Entity classes already confirmed to have a table in this database, so the sqlite_master
     * lookup runs once per class per manager.
     */
    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

    private DBManager(final DaoConfig config) {
        // The application context is used so that the cached manager does not keep the caller's
        // Activity alive.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(config.getContext().getApplicationContext(),
                config.getDbName(), null, config.getDbVersion()) {
            // Nothing is created here; tables are created lazily by checkTableExist when an entity
            // type is first used.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Schema changes on a version bump are left entirely to the configured listener;
                // without one the stored version still rises and existing tables stay as they
                // were.
                if (config.getDbUpdateListener() != null) {
                    config.getDbUpdateListener().onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
        // Opening here runs onUpgrade when the version stored in the file is lower than
        // config.getDbVersion().
        db = helper.getWritableDatabase();
    }

    /**
     * 同一个数据库文件只打开一次，之后返回同一个对象(已被关闭时重新打开)
     */
    public static synchronized DBManager create(DaoConfig config) {
        // While the cached database is still open, a later config with the same name is ignored,
        // including a different version or upgrade listener.
        DBManager manager = managers.get(config.getDbName());
        if (manager == null || !manager.db.isOpen()) {
            manager = new DBManager(config);
            managers.put(config.getDbName(), manager);
        }
        return manager;
    }

    /**
     * 确认实体的表存在，不存在就建立
     */
    public synchronized void checkTableExist(Class<?> entityType) {
        if (checkedTables.contains(entityType)) {
            return;
        }
        TableInfo table = TableInfo.get(entityType);
        // The table name is bound as a parameter to the sqlite_master lookup.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table.getTableName()});
        try {
            // An empty cursor and a count of 0 both mean the table is missing.
            if (!(cursor.moveToFirst() && cursor.getInt(0) > 0)) {
                db.execSQL(SqlBuilder.getCreateTableSQL(entityType));
            }
        } finally {
            cursor.close();
        }
        // The class is recorded only after the table is known to exist; if execSQL throws, the
        // check runs again on the next call.
        table.setCheckedDatabase(true);
        checkedTables.add(entityType);
    }

    /**
     * 插入一条；整数型id由数据库生成并写回实体
     */
    public synchronized void save(Object entity) {
        checkTableExist(entity.getClass());
        TableInfo table = TableInfo.get(entity.getClass());
        ContentValues values = toValues(table, entity);
        Field id = table.getIdField();
        if (id != null) {
            Object idValue = getValue(id, entity);
            // For an auto-increment id, a null, zero or negative value is left out so SQLite
            // assigns one; any other id is inserted as given. The value must then be a Number.
            // Example: id 0 is omitted, insert returns row 7, and the entity's id becomes 7.
            if (!table.isAutoIncrementId() || (idValue != null && ((Number) idValue).longValue() > 0)) {
                putValue(values, "id", idValue);
            }
        }
        // insert returns -1 on failure, and in that case the entity is left unchanged.
        long rowId = db.insert(table.getTableName(), null, values);
        if (rowId != -1 && table.isAutoIncrementId()) {
            setValue(id, entity, rowId);
        }
    }

    /**
     * 按id(没有id时按全部字段)更新该条记录
     */
    public synchronized void update(Object entity) {
        checkTableExist(entity.getClass());
        TableInfo table = TableInfo.get(entity.getClass());
        List<String> args = new ArrayList<String>();
        // Matches by id when the id field holds a value; a null boxed id falls back to matching
        // every column.
        String where = identityWhere(table, entity, args);
        db.update(table.getTableName(), toValues(table, entity), where, args.toArray(new String[args.size()]));
    }

    /**
     * 用实体除id外的字段更新满足where的所有记录
     */
    public synchronized void update(Object entity, String where) {
        checkTableExist(entity.getClass());
        TableInfo table = TableInfo.get(entity.getClass());
        // The where text is used as is with no bound arguments, so values must be written into it.
        // Every column from toValues is overwritten in each matching row.
        db.update(table.getTableName(), toValues(table, entity), where, null);
    }

    /**
     * 按id(没有id时按全部字段)删除该条记录
     */
    public synchronized void delete(Object entity) {
        checkTableExist(entity.getClass());
        TableInfo table = TableInfo.get(entity.getClass());
        List<String> args = new ArrayList<String>();
        String where = identityWhere(table, entity, args);
        db.delete(table.getTableName(), where, args.toArray(new String[args.size()]));
    }

    /**
     * 删除满足where的记录；where为null时删除全部
     */
    public synchronized void deleteByWhere(Class<?> entityType, String where) {
        checkTableExist(entityType);
        db.delete(TableInfo.get(entityType).getTableName(), where, null);
    }

    /**
     * Not synchronized itself; the lock is taken by the four-argument findAllByWhere.
     */
    public <T> List<T> findAll(Class<T> entityType) {
        return findAllByWhere(entityType, null, null);
    }

    /**
     * @param orderBy 例如 "id desc"
     */
    public <T> List<T> findAll(Class<T> entityType, String orderBy) {
        return findAllByWhere(entityType, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> entityType, String where) {
        return findAllByWhere(entityType, where, null);
    }

    /**
     * @param where   条件，null为全部
     * @param orderBy 排序，null为不排序；可带limit，例如 "id desc limit 0,1"
     */
    public synchronized <T> List<T> findAllByWhere(Class<T> entityType, String where, String orderBy, String... args) {
        checkTableExist(entityType);
        TableInfo table = TableInfo.get(entityType);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table.getTableName());
        // Blank where or orderBy strings are dropped, so "" behaves like null. Example: where
        // age>?, orderBy id desc limit 0,1 and args 18 give SELECT * FROM <table> WHERE age>?
        // ORDER BY id desc limit 0,1 with 18 bound.
        if (where != null && where.trim().length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null && orderBy.trim().length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        List<T> list = new ArrayList<T>();
        // args bind in order to the ? placeholders in where and orderBy; with none, an empty
        // varargs array is passed.
        Cursor cursor = db.rawQuery(sql.toString(), args);
        try {
            // Each row becomes a new entity; an empty result gives an empty list, not null.
            while (cursor.moveToNext()) {
                list.add(fromCursor(table, entityType, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void execSql(String sql) {
        db.execSQL(sql);
    }

    /**
     * Builds a WHERE clause that identifies one entity and appends its bound values to args as
     * strings. Example without an id: name set to a and note null give name=? AND note IS NULL
     * with args [a]. Null fields use IS NULL because =? never matches a NULL column.
     */
    private static String identityWhere(TableInfo table, Object entity, List<String> args) {
        Field id = table.getIdField();
        if (id != null && getValue(id, entity) != null) {
            // The id goes through sqlValue so it is bound in the same form used for writes.
            args.add(String.valueOf(sqlValue(getValue(id, entity))));
            return "id=?";
        }
        StringBuilder where = new StringBuilder();
        for (Field field : table.getColumns()) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            Object value = getValue(field, entity);
            if (value == null) {
                where.append(field.getName()).append(" IS NULL");
            } else {
                where.append(field.getName()).append("=?");
                args.add(String.valueOf(sqlValue(value)));
            }
        }
        return where.toString();
    }

    /**
     * Copies every column field into ContentValues through putValue; save adds the id separately.
     */
    private static ContentValues toValues(TableInfo table, Object entity) {
        ContentValues values = new ContentValues();
        for (Field field : table.getColumns()) {
            putValue(values, field.getName(), getValue(field, entity));
        }
        return values;
    }

    /**
     * Booleans become 1 or 0 and Dates become epoch milliseconds, matching how readColumn reads
     * them back; other values pass through unchanged.
     */
    private static Object sqlValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        // After sqlValue a Boolean arrives as Integer and a Date as Long. Short and Byte are
        // widened to int, and a value of any type not listed adds no entry, so that column is not
        // written.
        value = sqlValue(value);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        }
    }

    /**
     * Reads the id first and then each column; any reflection or cursor failure is rethrown as
     * IllegalStateException naming the entity class.
     */
    private static <T> T fromCursor(TableInfo table, Class<T> entityType, Cursor cursor) {
        try {
            T entity = newInstance(entityType);
            if (table.getIdField() != null) {
                readColumn(cursor, table.getIdField(), entity);
            }
            for (Field field : table.getColumns()) {
                readColumn(cursor, field, entity);
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + entityType.getName(), e);
        }
    }

    private static <T> T newInstance(Class<T> entityType) throws Exception {
        // Requires a no-argument constructor, which may be private because access is forced open.
        java.lang.reflect.Constructor<T> constructor = entityType.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static void readColumn(Cursor cursor, Field field, Object entity) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        // A column missing from the result or holding NULL leaves the field as the constructor set
        // it.
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        // Field types not listed below are left unset.
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(entity, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            // Read as int and narrowed to its low 8 bits.
            field.set(entity, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            // Any nonzero integer reads as true.
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == Date.class) {
            // Rebuilt from the epoch milliseconds that sqlValue stored.
            field.set(entity, new Date(cursor.getLong(index)));
        }
    }

    private static Object getValue(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes the database row id into the id field, narrowing it to int for int or Integer ids;
     * any other id type receives a boxed Long.
     */
    private static void setValue(Field field, Object entity, long value) {
        try {
            Class<?> type = field.getType();
            if (type == int.class || type == Integer.class) {
                field.set(entity, (int) value);
            } else {
                field.set(entity, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
