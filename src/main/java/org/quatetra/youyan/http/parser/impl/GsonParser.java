/*
 * Converts JSON strings to objects and objects to JSON with Gson. Every call builds a new Gson
 * from a fresh builder, so no state is shared between calls. getGsonBuild supplies the common date
 * format and byte[] adapter, and the exclusion-strategy overloads add their strategy before
 * create().
 */
package org.quatetra.youyan.http.parser.impl;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.quatetra.youyan.http.adapter.ByteArrayTypeAdapter;
import org.quatetra.youyan.http.parser.Parser;

/**
 * 使用Gson解析返回数据
 */

public class GsonParser<T> implements Parser<T> {

    private GsonBuilder getGsonBuild () {
        //设置时间序列化的格式
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Date fields are read and written with this year-month-day, 24-hour time pattern with
        // seconds.
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        //byte[]序列化处理
        gsonBuilder.registerTypeHierarchyAdapter(byte[].class, new ByteArrayTypeAdapter());
        return gsonBuilder;
    }

    @Override
    public T parser(String data, Class<T> clazz) {
        GsonBuilder gsonBuilder = getGsonBuild();
        Gson gson = gsonBuilder.create();
        return gson.fromJson(data, clazz);
    }

    @Override
    public T parser(String data, Type type) {
        GsonBuilder gsonBuilder = getGsonBuild();
        Gson gson = gsonBuilder.create();
        // The Type overloads are needed for generic targets such as a List of models, whose
        // element type a Class object cannot carry.
        return gson.fromJson(data, type);
    }

    @Override
    public T parser(String data, Type type, ExclusionStrategy exclusionStrategy) {
        GsonBuilder gsonBuilder = getGsonBuild();
        // Gson applies this strategy to deserialization as well, so excluded fields stay at their
        // defaults after parsing.
        gsonBuilder.setExclusionStrategies(exclusionStrategy);
        return gsonBuilder.create().fromJson(data, type);
    }

    @Override
    public T parser(String data, Class<T> clazz, ExclusionStrategy exclusionStrategy) {
        GsonBuilder gsonBuilder = getGsonBuild();
        gsonBuilder.setExclusionStrategies(exclusionStrategy);
        return gsonBuilder.create().fromJson(data, clazz);

    }

    @Override
    public String toJson(T t) {
        // Shared builder: date format and byte[] adapter apply; no HTML-escape setting applies here.
        Gson gson = getGsonBuild().create();
        return gson.toJson(t);
    }

    @Override
    public String toJson(T t, ExclusionStrategy exclusionStrategy) {
        // Built apart from getGsonBuild so it can also disable HTML escaping and serialize nulls;
        // any change to the shared date format or adapter must be repeated here.
        GsonBuilder gsonBuilder = new GsonBuilder();
        // 禁止对象转换html和js字母
        gsonBuilder.disableHtmlEscaping();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        //byte[]序列化处理
        gsonBuilder.registerTypeHierarchyAdapter(byte[].class, new ByteArrayTypeAdapter());
        // 设置某些属性不被序列化
        gsonBuilder.setExclusionStrategies(exclusionStrategy).serializeNulls();
        // With serializeNulls, null fields appear as explicit null entries instead of being left
        // out as in the other toJson.
        Gson gson = gsonBuilder.create();
        return gson.toJson(t);
    }
}
