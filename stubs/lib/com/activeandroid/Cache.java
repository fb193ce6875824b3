// Part of the ActiveAndroid stand-in (com.activeandroid), written for this project: holds the
// database that ActiveAndroid.initialize opened and the table of each model class. A @Table class
// that was not named at initialize gets its table on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Cache {
    private static volatile SQLiteOpenHelper helper;
    private static final Map<Class<? extends Model>, TableInfo> tables = new ConcurrentHashMap<Class<? extends Model>, TableInfo>();

    private Cache() {
    }

    static synchronized void initialize(Context context, Class<? extends Model>[] models) {
        if (helper != null) {
            helper.close();
        }
        tables.clear();
        helper = new SQLiteOpenHelper(context.getApplicationContext(), context.getPackageName() + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        for (Class<? extends Model> model : models) {
            getTableInfo(model);
        }
    }

    public static SQLiteDatabase openDatabase() {
        SQLiteOpenHelper current = helper;
        if (current == null) {
            throw new IllegalStateException("ActiveAndroid.initialize has not been called");
        }
        return current.getWritableDatabase();
    }

    /** Takes no lock of its own (a transaction of another thread may hold the database). */
    public static TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = tables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            openDatabase().execSQL(info.createTableSql());
            tables.put(type, info);
        }
        return info;
    }
}
