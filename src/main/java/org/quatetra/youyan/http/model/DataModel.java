/*
 * Base for request models: subclasses build instances from raw data, and isValidData accepts
 * anything unless overridden.
 */
package org.quatetra.youyan.http.model;

/**
 * 网络请求数据的基类
 */

public abstract class DataModel {

    /**
     * 判断Model数据是否有效
     */
    public boolean isValidData(Object data) {
        return true;
    }

    /**
     * 返回对应的Model对象
     */
    public abstract DataModel modelWithData(Object data);
}
