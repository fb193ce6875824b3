/*
 * Reads and writes typed values in the private SharedPreferences file youyan_config. Both put and
 * get pick the typed call by testing the runtime type in the same order. A key should therefore be
 * read with a default of the type it was stored with. SharedPreferences throws ClassCastException
 * when the stored type differs.
 */
package org.quatetra.youyan.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences 封装工具
 */

public class SettingsStore {
    private static final String PREFS_NAME = "youyan_config";
    private SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A value of any other type, such as null or Double, matches no branch. The editor then
     * applies an empty edit and nothing changes.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();

        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            //noinspection unchecked
            editor.putStringSet(key, (Set<String>) value);
        }

        // apply updates memory at once and writes to disk in the background without reporting
        // errors.
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            defaultValue = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof String) {
            defaultValue = preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Long) {
            defaultValue = preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            defaultValue = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            defaultValue = preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Set) {
            // For a Set default, the set passed in is ignored; a missing key returns a new empty
            // HashSet.
            defaultValue = preferences.getStringSet(key, new HashSet<String>());
        }

        // A null or unsupported default is returned as it is, without reading the preferences.
        return defaultValue;
    }
}
