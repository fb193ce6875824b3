/*
 * Holds a single Gson, built once when the class loads and shared by every caller; its date
 * pattern and byte-array adapter decide how answers are parsed.
 */
package org.quatetra.youyan.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.quatetra.youyan.http.adapter.ByteArrayTypeAdapter;

/**
 * 旧版服务层解析应答所用的 Gson: 日期带秒, byte[] 为 Base64 文本 (同 GsonParser)
 */
public class GsonProvider {

    private static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeHierarchyAdapter(byte[].class, new ByteArrayTypeAdapter())
            .create();

    public static Gson getGson() {
        return gson;
    }
}
