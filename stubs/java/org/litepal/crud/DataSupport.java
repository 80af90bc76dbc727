/*
 * Local stand-in for the LitePal ORM (no version of it is served by a registry this build can
 * reach): the base class of the app's locally stored models, with the calls the app makes. Each
 * subclass is a table in an SQLite database (see ModelTable for the mapping, LitePalStore for the
 * database). Conditions are the app's own SQL with "?" placeholders; every value goes to SQLite as
 * a bound parameter.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.exceptions.DataSupportException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSupport {

    /** The row id of this object; 0 while it has not been saved or loaded. */
    long baseObjId;

    protected DataSupport() {
    }

    /** True once this object has been saved, or when it was loaded from the database. */
    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts this object, or writes all its fields to its row when it is already saved. */
    public synchronized boolean save() {
        try {
            saveThrows();
            return true;
        } catch (Exception e) {
            android.util.Log.e("LitePal", "save failed: " + e);
            return false;
        }
    }

    /** As save(), but a failure is thrown as DataSupportException. */
    public synchronized void saveThrows() {
        ModelTable table = ModelTable.of(getClass());
        try {
            SQLiteDatabase db = LitePalStore.database(getClass());
            ContentValues values = table.allValues(this);
            if (isSaved() && updateRows(db, table, values, "\"id\" = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                table.setId(this, baseObjId);
                return;
            }
            long id = insert(db, table, values);
            if (id <= 0) {
                throw new DataSupportException("insert into " + table.name + " failed");
            }
            baseObjId = id;
            table.setId(this, id);
        } catch (DataSupportException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new DataSupportException("save of " + getClass().getName() + " failed: " + e.getMessage(), e);
        }
    }

    /**
     * Writes the fields of this object that hold other than their default value (null, 0, false)
     * to the row with the given id. Returns the number of rows changed.
     */
    public synchronized int update(long id) {
        ModelTable table = ModelTable.of(getClass());
        SQLiteDatabase db = LitePalStore.database(getClass());
        return updateRows(db, table, table.changedValues(this), "\"id\" = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes this object's row; it is unsaved afterwards. Returns the number of rows deleted. */
    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    // ---- static calls ----

    /**
     * Starts a query: conditions[0] is a WHERE clause with "?" placeholders, the rest are its
     * values in order.
     */
    public static synchronized ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    /** All rows of the class in id order, or only those with the given ids. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, "\"id\"", null);
        }
        StringBuilder clause = new StringBuilder("\"id\" in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clause.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        clause.append(')');
        return query(modelClass, clause.toString(), args, "\"id\"", null);
    }

    public static synchronized int count(Class<?> modelClass) {
        return count(modelClass, null, null);
    }

    /** Sets the given columns on the row with this id. Returns the number of rows changed. */
    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        SQLiteDatabase db = LitePalStore.database(modelClass);
        return updateRows(db, ModelTable.of(modelClass), values, "\"id\" = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Sets the given columns on every row matching the conditions (all rows when none are given).
     * Returns the number of rows changed.
     */
    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = LitePalStore.database(modelClass);
        return updateRows(db, ModelTable.of(modelClass), values, clause(conditions), args(conditions));
    }

    /** Deletes the row with this id. Returns the number of rows deleted. */
    public static synchronized int delete(Class<?> modelClass, long id) {
        SQLiteDatabase db = LitePalStore.database(modelClass);
        return deleteRows(db, ModelTable.of(modelClass), "\"id\" = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the rows matching the conditions (all rows when none are given). */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePalStore.database(modelClass);
        return deleteRows(db, ModelTable.of(modelClass), clause(conditions), args(conditions));
    }

    // ---- SQL ----

    static String clause(String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().length() == 0) {
            return null;
        }
        return conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return new String[0];
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] whereArgs, String orderBy,
                             Integer limit) {
        ModelTable table = ModelTable.of(modelClass);
        SQLiteDatabase db = LitePalStore.database(modelClass);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table.quotedName());
        List<String> args = new ArrayList<String>();
        if (where != null) {
            sql.append(" WHERE (").append(where).append(')');
            if (whereArgs != null) {
                for (String a : whereArgs) {
                    args.add(a);
                }
            }
        }
        if (orderBy != null && orderBy.trim().length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ?");
            args.add(String.valueOf(limit));
        }
        List<T> result = new ArrayList<T>();
        Cursor c = db.rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            while (c.moveToNext()) {
                result.add(table.<T>fromRow(c));
            }
        } finally {
            c.close();
        }
        return result;
    }

    static int count(Class<?> modelClass, String where, String[] whereArgs) {
        ModelTable table = ModelTable.of(modelClass);
        SQLiteDatabase db = LitePalStore.database(modelClass);
        String sql = "SELECT COUNT(*) FROM " + table.quotedName() + (where != null ? " WHERE (" + where + ")" : "");
        Cursor c = db.rawQuery(sql, whereArgs != null ? whereArgs : new String[0]);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private static long insert(SQLiteDatabase db, ModelTable table, ContentValues values) {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table.quotedName());
        List<Object> bind = new ArrayList<Object>();
        if (values.size() == 0) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (Map.Entry<String, Object> e : values.valueSet()) {
                if (names.length() > 0) {
                    names.append(", ");
                    marks.append(", ");
                }
                names.append(ModelTable.quote(e.getKey()));
                marks.append('?');
                bind.add(e.getValue());
            }
            sql.append(" (").append(names).append(") VALUES (").append(marks).append(')');
        }
        SQLiteStatement st = db.compileStatement(sql.toString());
        try {
            for (int i = 0; i < bind.size(); i++) {
                ModelTable.bind(st, i + 1, bind.get(i));
            }
            return st.executeInsert();
        } finally {
            st.close();
        }
    }

    private static int updateRows(SQLiteDatabase db, ModelTable table, ContentValues values, String where,
                                  String[] whereArgs) {
        if (values == null || values.size() == 0) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(table.quotedName()).append(" SET ");
        List<Object> bind = new ArrayList<Object>();
        for (Map.Entry<String, Object> e : values.valueSet()) {
            if (!bind.isEmpty()) {
                sql.append(", ");
            }
            sql.append(ModelTable.quote(e.getKey())).append(" = ?");
            bind.add(e.getValue());
        }
        if (where != null) {
            sql.append(" WHERE (").append(where).append(')');
            for (String a : whereArgs) {
                bind.add(a);
            }
        }
        SQLiteStatement st = db.compileStatement(sql.toString());
        try {
            for (int i = 0; i < bind.size(); i++) {
                ModelTable.bind(st, i + 1, bind.get(i));
            }
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    private static int deleteRows(SQLiteDatabase db, ModelTable table, String where, String[] whereArgs) {
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(table.quotedName());
        if (where != null) {
            sql.append(" WHERE (").append(where).append(')');
        }
        SQLiteStatement st = db.compileStatement(sql.toString());
        try {
            if (where != null) {
                for (int i = 0; i < whereArgs.length; i++) {
                    ModelTable.bind(st, i + 1, whereArgs[i]);
                }
            }
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }
}
