/*
 * Immutable title and text pair, set once in the constructor and read through getters.
 */
package org.quatetra.youyan.bean;

/**
 * 检查结果弹窗中的一项: 标题和内容
 */
public class CheckResultItem {
    private String name;
    private String desc;

    public CheckResultItem(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
