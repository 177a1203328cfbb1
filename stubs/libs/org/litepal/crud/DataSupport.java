// Stand-in for LitePal 1.x (not served): models that extend DataSupport are kept in SQLite, one table per class
// (lower-case simple name, autoincrement id), one column per non-static, non-transient field; rows are read back by reflection.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataSupport {

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    public static synchronized int count(Class<?> modelClass) {
        return count(modelClass, null);
    }

    public static synchronized int deleteAll(Class<?> modelClass) {
        return database(modelClass).delete(tableName(modelClass), null, null);
    }

    /**
     * Every model is inserted as a new row, and the generated id is not written back to the model,
     * unlike LitePal, which gives each saved model its id.
     */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        Class<?> modelClass = collection.iterator().next().getClass();
        SQLiteDatabase db = database(modelClass);
        List<Field> fields = fields(modelClass);
        db.beginTransaction();
        try {
            for (T model : collection) {
                ContentValues values = new ContentValues();
                for (Field f : fields) {
                    Object value = f.get(model);
                    String column = f.getName().toLowerCase();
                    if (value == null) values.putNull(column);
                    else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
                    else if (value instanceof Float || value instanceof Double) values.put(column, ((Number) value).doubleValue());
                    else if (value instanceof Number) values.put(column, ((Number) value).longValue());
                    else values.put(column, value.toString());
                }
                db.insertOrThrow(tableName(modelClass), null, values);
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    // conditions: the where clause as the code wrote it, then its arguments
    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = database(modelClass).query(tableName(modelClass), null, clause(conditions), args(conditions), null, null, null, limit);
        try {
            List<Field> fields = fields(modelClass);
            while (cursor.moveToNext()) {
                T model = modelClass.cast(newInstance(modelClass));
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName().toLowerCase());
                    if (index != -1) f.set(model, read(cursor, index, f.getType()));
                }
                list.add(model);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    static synchronized int count(Class<?> modelClass, String[] conditions) {
        return (int) DatabaseUtils.queryNumEntries(database(modelClass), tableName(modelClass), clause(conditions), args(conditions));
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) return null;
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    // the database with this class's table in it (created on first use)
    private static SQLiteDatabase database(Class<?> modelClass) {
        // The table for any class is created here on demand, unlike LitePal, which creates tables
        // only for the classes mapped in litepal.xml.
        StringBuilder sql = new StringBuilder("create table if not exists " + tableName(modelClass)
                + " (id integer primary key autoincrement");
        for (Field f : fields(modelClass)) {
            sql.append(", ").append(f.getName().toLowerCase()).append(' ').append(columnType(f.getType()));
        }
        SQLiteDatabase db = Connector.getDatabase();
        db.execSQL(sql.append(')').toString());
        return db;
    }

    // the stored fields: non-static, non-transient fields of a supported type, from the class up to DataSupport
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && columnType(f.getType()) != null) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /**
     * A java.util.Date field gets no column here, so it is neither stored nor read back, unlike
     * LitePal, which stores Date fields.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "text";
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) return "real";
        if (type.isPrimitive() || type == Integer.class || type == Long.class || type == Short.class || type == Boolean.class) return "integer";
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
        if (type == String.class) return cursor.getString(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) == 1;
        if (type == char.class || type == Character.class) return cursor.getString(index).charAt(0);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        return cursor.getDouble(index);
    }

    // as LitePal does: the constructor with the fewest parameters, given "" for strings, 0/false for primitives
    // and a new instance for other types (null for the class itself); the fields are then set from the row
    private static Object newInstance(Class<?> modelClass) throws Exception {
        Constructor<?> best = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) best = c;
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == String.class) params[i] = "";
            else if (types[i].isPrimitive()) params[i] = Array.get(Array.newInstance(types[i], 1), 0);
            else if (types[i] != modelClass) params[i] = newInstance(types[i]);
        }
        best.setAccessible(true);
        return best.newInstance(params);
    }
}
