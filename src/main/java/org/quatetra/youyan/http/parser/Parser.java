package org.quatetra.youyan.http.parser;

import com.google.gson.ExclusionStrategy;

import java.lang.reflect.Type;

/**
 * 网络数据返回的解析
 */

public interface Parser<T> {
    /**
     * 解析数据集合
     */
    T parser(String data, Type type);

    /**
     * 解析json数据
     */
    T parser(String data, Class<T> clazz);

    /**
     * 解析json数据
     */
    T parser(String data, Type type, ExclusionStrategy exclusionStrategy);

    /**
     * 解析json数据
     */
    T parser(String data, Class<T> clazz, ExclusionStrategy exclusionStrategy);

    /**
     * Model转json
     */
    String toJson(T t);

    /**
     * Model转json
     */
    String toJson(T t, ExclusionStrategy exclusionStrategy);
}
