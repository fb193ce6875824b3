// Part of the ActiveAndroid stand-in (com.activeandroid), written for this project: what one
// @Table class maps to (table name, row-id column, one column per @Column field), with the
// conversion of field values to and from the database.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {
    private final String name;
    private final String idName;
    private final Map<Field, Column> columns = new LinkedHashMap<Field, Column>();

    TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        // A class with no @Table is rejected here. ActiveAndroid instead falls back to the class's
        // simple name as the table name.
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table");
        }
        name = table.name();
        idName = table.id();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columns.put(field, column);
                }
            }
        }
    }

    public String getTableName() {
        return name;
    }

    public String getIdName() {
        return idName;
    }

    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (\"")
                .append(idName).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, Column> entry : columns.entrySet()) {
            sql.append(", \"").append(entry.getValue().name()).append("\" ").append(sqlType(entry.getKey().getType()));
            if (entry.getValue().unique()) {
                sql.append(" UNIQUE");
            }
        }
        return sql.append(")").toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type == String.class || type.isEnum()) {
            return "TEXT";
        }
        return "INTEGER";
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<Field, Column> entry : columns.entrySet()) {
                String column = entry.getValue().name();
                Object value = entry.getKey().get(model);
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
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof byte[]) {
                    values.put(column, (byte[]) value);
                } else if (value instanceof Enum) {
                    values.put(column, ((Enum<?>) value).name());
                } else {
                    // Any other type, another Model included, is stored as its toString() here,
                    // and on load such a field is left unset. ActiveAndroid instead stores a Model
                    // field as that row's id and loads the related row from it.
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Sets each field whose column the cursor holds; columns the cursor lacks are left alone. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void load(Model model, Cursor cursor) {
        try {
            for (Map.Entry<Field, Column> entry : columns.entrySet()) {
                int index = cursor.getColumnIndex(entry.getValue().name());
                if (index < 0) {
                    continue;
                }
                Field field = entry.getKey();
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(model, (byte) cursor.getInt(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == Date.class) {
                    field.set(model, new Date(cursor.getLong(index)));
                } else if (type == byte[].class) {
                    field.set(model, cursor.getBlob(index));
                } else if (type.isEnum()) {
                    field.set(model, Enum.valueOf((Class) type, cursor.getString(index)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
