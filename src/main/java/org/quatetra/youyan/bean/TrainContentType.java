package org.quatetra.youyan.bean;

/**
 * 训练内容的类型: 字母表, 图书, 资讯
 */
public enum TrainContentType {
    ABC,
    BOOK,
    NEWS
}
