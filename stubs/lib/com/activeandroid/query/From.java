// Stand-in for ActiveAndroid's query builder (com.activeandroid.query.From), written for this
// project: collects the where/and clauses (with their ? arguments), order and limit of a Select or
// Delete, and runs the SQL when execute, executeSingle, exists or count is called.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Each where or and call wraps its clause in parentheses and joins it to the earlier ones with
 * AND, and stores every argument as text (true as 1, a Date as its milliseconds, a Model as its
 * id, an enum as its name); the SQL is rebuilt from these on each run, with order and limit only
 * for selects and exists.
 */
public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<String>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        if (clause != null && clause.trim().length() > 0) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append('(').append(clause).append(')');
        }
        for (Object arg : args) {
            arguments.add(toArgument(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (delete) {
            Cache.openDatabase().execSQL(sql("DELETE FROM ", false), arguments.toArray());
            return Collections.emptyList();
        }
        return (List<T>) Model.fromCursor(type, query(sql("SELECT * FROM ", true)));
    }

    public <T extends Model> T executeSingle() {
        String saved = limit;
        limit = "1";
        try {
            List<T> list = execute();
            return list.isEmpty() ? null : list.get(0);
        } finally {
            limit = saved;
        }
    }

    public boolean exists() {
        return longResult("SELECT EXISTS(" + sql("SELECT * FROM ", true) + ")") != 0;
    }

    public int count() {
        return (int) longResult(sql("SELECT COUNT(*) FROM ", false));
    }

    private long longResult(String sql) {
        Cursor cursor = query(sql);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private Cursor query(String sql) {
        SQLiteDatabase db = Cache.openDatabase();
        return db.rawQuery(sql, arguments.toArray(new String[0]));
    }

    private String sql(String start, boolean ordered) {
        StringBuilder sql = new StringBuilder(start).append('"')
                .append(Cache.getTableInfo(type).getTableName()).append('"');
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (ordered && orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (ordered && limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    private static String toArgument(Object arg) {
        if (arg instanceof Boolean) {
            return ((Boolean) arg) ? "1" : "0";
        }
        if (arg instanceof Date) {
            return String.valueOf(((Date) arg).getTime());
        }
        if (arg instanceof Model) {
            return String.valueOf(((Model) arg).getId());
        }
        if (arg instanceof Enum) {
            return ((Enum<?>) arg).name();
        }
        return String.valueOf(arg);
    }
}
