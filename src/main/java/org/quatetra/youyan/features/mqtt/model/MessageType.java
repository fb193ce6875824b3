/*
 * Lists three kinds of message, each holding a Chinese display label.
 */
package org.quatetra.youyan.features.mqtt.model;

/**
 *  MessageType
 *  表示消息类型
 */
public enum MessageType {
    MT_LOG_OUT("踢出"),
    MT_ORDER("订单"),
    MT_CONTENT("连接");

    private String label;

    MessageType(String label) {
        this.label = label;
    }
}
