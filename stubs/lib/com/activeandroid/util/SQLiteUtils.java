// Stand-in for ActiveAndroid's raw SQL helpers (com.activeandroid.util.SQLiteUtils), written for
// this project: runs the SQL given on the database ActiveAndroid.initialize opened.
package com.activeandroid.util;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.List;

public final class SQLiteUtils {
    private SQLiteUtils() {
    }

    public static void execSql(String sql, Object[] bindArgs) {
        Cache.openDatabase().execSQL(sql, bindArgs);
    }

    /** The rows of sql as instances of type; each field is set from the column of its name. */
    public static <T extends Model> List<T> rawQuery(Class<T> type, String sql, String[] selectionArgs) {
        return Model.fromCursor(type, Cache.openDatabase().rawQuery(sql, selectionArgs));
    }
}
