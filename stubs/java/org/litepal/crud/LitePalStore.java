/*
 * Local stand-in for the LitePal ORM: the SQLite database behind DataSupport. Its name, version
 * and the model classes whose tables are made when it is created come from assets/litepal.xml
 * (<dbname value>, <version value>, <list><mapping class/></list>); without that file the database
 * is "litepal.db", version 1. Any other DataSupport class gets its table when first used, and a
 * table missing a column of its class (the model grew a field) gets the column added.
 */
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class LitePalStore {

    private static final String TAG = "LitePal";

    private static Context openedFor;
    private static Helper helper;
    private static final Set<Class<?>> READY = new HashSet<Class<?>>();

    private LitePalStore() {
    }

    private static final class Config {
        String dbName = "litepal";
        int version = 1;
        final List<String> mappings = new ArrayList<String>();
    }

    private static final class Helper extends SQLiteOpenHelper {
        final Config config;

        Helper(Context context, Config config) {
            super(context, config.dbName, null, config.version);
            this.config = config;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String name : config.mappings) {
                Class<?> cls = mappedClass(name);
                if (cls != null) {
                    ensure(db, ModelTable.of(cls));
                }
            }
        }

        /**
         * Upgrades and downgrades here only add tables and columns, whereas LitePal itself, on a
         * version change, also drops the columns of fields removed from a model and the tables of
         * classes no longer mapped.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Kept rows stay; tables and columns are added as in onCreate.
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    private static Class<?> mappedClass(String name) {
        try {
            Class<?> cls = Class.forName(name);
            if (DataSupport.class.isAssignableFrom(cls)) {
                return cls;
            }
            Log.w(TAG, name + " in litepal.xml does not extend DataSupport");
        } catch (ClassNotFoundException e) {
            Log.w(TAG, name + " in litepal.xml is not a class of this app");
        }
        return null;
    }

    /** The database, with the table of modelClass made ready. */
    static synchronized SQLiteDatabase database(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (helper == null || openedFor != context) {
            if (helper != null) {
                helper.close();
            }
            READY.clear();
            helper = new Helper(context, readConfig(context));
            openedFor = context;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // LitePal itself makes tables only for the classes listed in litepal.xml, while here any
        // DataSupport class gets its table on first use.
        if (modelClass != null && !READY.contains(modelClass)) {
            ensure(db, ModelTable.of(modelClass));
            READY.add(modelClass);
        }
        return db;
    }

    private static void ensure(SQLiteDatabase db, ModelTable table) {
        db.execSQL(table.createSql());
        Set<String> present = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table.quotedName() + ")", null);
        try {
            int nameIndex = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                present.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            c.close();
        }
        for (ModelTable.Column col : table.columns) {
            if (!present.contains(col.name.toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + table.quotedName() + " ADD COLUMN "
                        + ModelTable.quote(col.name) + " " + col.sqlType());
            }
        }
    }

    private static Config readConfig(Context context) {
        Config config = new Config();
        InputStream in = null;
        try {
            in = context.getAssets().open("litepal.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("dbname".equals(tag)) {
                    String v = parser.getAttributeValue(null, "value");
                    if (v != null && v.trim().length() > 0) {
                        config.dbName = v.trim();
                    }
                } else if ("version".equals(tag)) {
                    config.version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(tag)) {
                    String v = parser.getAttributeValue(null, "class");
                    if (v != null) {
                        config.mappings.add(v.trim());
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // A missing litepal.xml only logs here and falls back to the defaults, whereas LitePal
            // itself throws an exception when the file is absent.
            Log.i(TAG, "no assets/litepal.xml: database litepal.db, version 1");
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml cannot be read", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
        if (!config.dbName.toLowerCase(Locale.ROOT).endsWith(".db")) {
            config.dbName = config.dbName + ".db";
        }
        return config;
    }
}
