// Stand-in for ActiveAndroid's Model (com.activeandroid.Model), written for this project: a row of
// the table its @Table class names. getId() is the row id (the @Table id column), null until the
// first save(). The id field is transient, so Gson neither writes nor reads it.
package com.activeandroid;

import android.database.Cursor;

import com.activeandroid.query.Select;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private transient Long id;

    public final Long getId() {
        return id;
    }

    /** Inserts the row the first time, updates it after; returns the row id (-1 if the insert failed). */
    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        if (id == null) {
            long rowId = Cache.openDatabase().insert(info.getTableName(), null, info.toValues(this));
            if (rowId != -1) {
                id = rowId;
            }
            return rowId;
        }
        Cache.openDatabase().update(info.getTableName(), info.toValues(this), "\"" + info.getIdName() + "\"=?",
                new String[]{id.toString()});
        return id;
    }

    public final void delete() {
        if (id == null) {
            return;
        }
        TableInfo info = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(info.getTableName(), "\"" + info.getIdName() + "\"=?", new String[]{id.toString()});
        id = null;
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        TableInfo info = Cache.getTableInfo(type);
        return new Select().from(type).where("\"" + info.getIdName() + "\"=?", id).executeSingle();
    }

    /** One instance of type per cursor row (used by the query classes). */
    public static <T extends Model> List<T> fromCursor(Class<T> type, Cursor cursor) {
        TableInfo info = Cache.getTableInfo(type);
        List<T> list = new ArrayList<T>();
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idIndex = cursor.getColumnIndex(info.getIdName());
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                info.load(model, cursor);
                if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                    ((Model) model).id = cursor.getLong(idIndex);
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
