package org.quatetra.youyan.util;

import com.google.gson.Gson;

/**
 * 旧版服务层解析应答所用的 Gson
 */
public class GsonProvider {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
