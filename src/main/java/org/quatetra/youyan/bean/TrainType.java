/*
 * Each mode carries the Chinese label shown for it, which getName returns.
 */
package org.quatetra.youyan.bean;

/**
 * 训练模式: 训练, 阅读
 */
public enum TrainType {
    TRAINING("训练"),
    READING("阅读");

    private String name;

    TrainType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
