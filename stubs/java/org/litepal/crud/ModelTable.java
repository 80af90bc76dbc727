/*
 * Local stand-in for the LitePal ORM: how one model class maps to one table, found by reflection.
 * The table is named after the class's simple name. Every instance field of the class and of its
 * superclasses below DataSupport whose type is a primitive, a boxed primitive, String, Date or
 * byte[] is a column named after the field; static and transient fields, and fields of other types
 * (associations, lists), are not stored. An int or long field named "id" (or "_id") is the table's
 * own "id" column: the database assigns it on insert, and it is filled in after save and on load.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteProgram;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class ModelTable {

    static final String ID = "id";

    private static final Map<Class<?>, ModelTable> TABLES = new ConcurrentHashMap<Class<?>, ModelTable>();

    final Class<?> modelClass;
    final String name;
    final List<Column> columns;
    final Field idField;

    static final class Column {
        final Field field;
        final String name;

        Column(Field field) {
            this.field = field;
            this.name = field.getName();
        }

        String sqlType() {
            return ModelTable.sqlType(field.getType());
        }

        Object get(Object model) {
            try {
                return field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object model, Object value) {
            try {
                if (value == null && field.getType().isPrimitive()) {
                    return;
                }
                field.set(model, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private ModelTable(Class<?> modelClass) {
        this.modelClass = modelClass;
        this.name = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(c);
        }
        Collections.reverse(chain);
        List<Column> cols = new ArrayList<Column>();
        Set<String> seen = new HashSet<String>();
        Field id = null;
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                Class<?> type = f.getType();
                String lower = f.getName().toLowerCase(Locale.ROOT);
                if (lower.equals(ID) || lower.equals("_id")) {
                    if (id == null && (type == int.class || type == long.class
                            || type == Integer.class || type == Long.class)) {
                        f.setAccessible(true);
                        id = f;
                    }
                    continue;
                }
                if (sqlType(type) == null || !seen.add(lower)) {
                    continue;
                }
                f.setAccessible(true);
                cols.add(new Column(f));
            }
        }
        this.columns = Collections.unmodifiableList(cols);
        this.idField = id;
    }

    static ModelTable of(Class<?> modelClass) {
        if (modelClass == null || !DataSupport.class.isAssignableFrom(modelClass)) {
            throw new IllegalArgumentException(modelClass + " does not extend DataSupport");
        }
        ModelTable table = TABLES.get(modelClass);
        if (table == null) {
            table = new ModelTable(modelClass);
            TABLES.put(modelClass, table);
        }
        return table;
    }

    /** The SQLite type of a field type, or null when such a field is not stored. */
    static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        if (type == byte[].class) {
            return "blob";
        }
        return null;
    }

    static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    String quotedName() {
        return quote(name);
    }

    String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName())
                .append(" (").append(quote(ID)).append(" integer primary key autoincrement");
        for (Column c : columns) {
            sb.append(", ").append(quote(c.name)).append(' ').append(c.sqlType());
        }
        return sb.append(')').toString();
    }

    /** The value a column keeps for a field value: booleans as 1/0, dates as milliseconds. */
    static Object toSql(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value;
    }

    static void bind(SQLiteProgram program, int index, Object value) {
        value = toSql(value);
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Long) {
            program.bindLong(index, (Long) value);
        } else if (value instanceof Double) {
            program.bindDouble(index, (Double) value);
        } else if (value instanceof byte[]) {
            program.bindBlob(index, (byte[]) value);
        } else {
            program.bindString(index, value.toString());
        }
    }

    static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? null : s.charAt(0);
        }
        if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    /** Column name to value for every stored field of the model, the id excepted. */
    ContentValues allValues(Object model) {
        ContentValues values = new ContentValues();
        for (Column c : columns) {
            putValue(values, c.name, c.get(model));
        }
        return values;
    }

    /**
     * Only the fields that hold something other than their type's default (null, 0, false): what
     * update(id) writes, so that fields left unset do not overwrite stored values.
     */
    ContentValues changedValues(Object model) {
        ContentValues values = new ContentValues();
        for (Column c : columns) {
            Object v = c.get(model);
            if (v == null || (v instanceof Boolean && !((Boolean) v))
                    || (v instanceof Number && ((Number) v).doubleValue() == 0d)
                    || (v instanceof Character && (Character) v == '\u0000')) {
                continue;
            }
            putValue(values, c.name, v);
        }
        return values;
    }

    private static void putValue(ContentValues values, String key, Object v) {
        Object s = toSql(v);
        if (s == null) {
            values.putNull(key);
        } else if (s instanceof Long) {
            values.put(key, (Long) s);
        } else if (s instanceof Double) {
            values.put(key, (Double) s);
        } else if (s instanceof byte[]) {
            values.put(key, (byte[]) s);
        } else {
            values.put(key, s.toString());
        }
    }

    void setId(Object model, long id) {
        if (idField == null) {
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) {
                idField.set(model, (int) id);
            } else {
                idField.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds a model from the cursor's current row. */
    @SuppressWarnings("unchecked")
    <T> T fromRow(Cursor cursor) {
        T model = (T) newInstance();
        Map<String, Integer> index = new java.util.HashMap<String, Integer>();
        String[] names = cursor.getColumnNames();
        for (int i = 0; i < names.length; i++) {
            index.put(names[i].toLowerCase(Locale.ROOT), i);
        }
        for (Column c : columns) {
            Integer i = index.get(c.name.toLowerCase(Locale.ROOT));
            if (i != null) {
                c.set(model, read(cursor, i, c.field.getType()));
            }
        }
        Integer i = index.get(ID);
        if (i != null && !cursor.isNull(i)) {
            long id = cursor.getLong(i);
            setId(model, id);
            ((DataSupport) model).baseObjId = id;
        }
        return model;
    }

    /**
     * A new instance to load a row into. A no-argument constructor is used when there is one;
     * otherwise the constructor with the fewest parameters, preferring those whose parameters are
     * all simple values, called with neutral values ("" for strings, 0, false, the current date,
     * null for anything else). The row's values are written over whatever the constructor set.
     */
    private Object newInstance() {
        Constructor<?> best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            Class<?>[] params = c.getParameterTypes();
            int score = params.length;
            for (Class<?> p : params) {
                if (p == modelClass || sqlType(p) == null) {
                    score += 1000;
                }
            }
            if (score < bestScore) {
                best = c;
                bestScore = score;
            }
        }
        if (best == null) {
            throw new IllegalStateException(modelClass + " has no constructor");
        }
        Class<?>[] params = best.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            args[i] = neutral(params[i]);
        }
        try {
            best.setAccessible(true);
            return best.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
    }

    private static Object neutral(Class<?> type) {
        if (type == String.class || type == CharSequence.class) {
            return "";
        }
        if (type == boolean.class || type == Boolean.class) {
            return false;
        }
        if (type == int.class || type == Integer.class) {
            return 0;
        }
        if (type == long.class || type == Long.class) {
            return 0L;
        }
        if (type == short.class || type == Short.class) {
            return (short) 0;
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) 0;
        }
        if (type == float.class || type == Float.class) {
            return 0f;
        }
        if (type == double.class || type == Double.class) {
            return 0d;
        }
        if (type == char.class || type == Character.class) {
            return ' ';
        }
        if (type == Date.class) {
            return new Date();
        }
        return null;
    }
}
