/*
 * Maps entity classes to SQLite. Table names come from the class name, stored fields come from the
 * class and its superclasses, and column types come from the Java field types. getPropertyFields
 * depends on getColumnType, so a field whose type has no column type is left out of the table
 * without any error.
 */
package com.ralnevio.luzhaitongcheng.core.database.utils;

import com.ralnevio.luzhaitongcheng.core.database.annotate.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 实体类与表之间的对应规则
 */
public class ClassUtils {

    /**
     * 表名为类的全名，点换成下划线，例如 com_example_data_User
     */
    public static String getTableName(Class<?> entityType) {
        // Also replacing '$' keeps nested classes usable as table names; for example, Outer$Inner
        // in package a.b becomes a_b_Outer_Inner.
        return entityType.getName().replace('.', '_').replace('$', '_');
    }

    /**
     * 要存的字段：本类及父类中非static、非transient、未标@Transient且类型能存的字段
     */
    public static List<Field> getPropertyFields(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        // Walks from the class up to, but not including, Object, so the subclass's fields are
        // listed before its superclasses' fields.
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // A field is skipped if it is static, Java-transient, marked @Transient,
                // synthetic, or of a type getColumnType rejects, such as a List or a char.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(Transient.class) || field.isSynthetic()
                        || getColumnType(field.getType()) == null) {
                    continue;
                }
                // setAccessible lets later reflection read and write private fields without an
                // access error.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * 字段类型对应的SQLite列类型；不能存的类型为null
     */
    public static String getColumnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        // Primitives and their wrappers map alike, so int and Integer both give INTEGER; boolean
        // and Date are also stored as INTEGER, so they need a numeric form when a row is written.
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }
}
