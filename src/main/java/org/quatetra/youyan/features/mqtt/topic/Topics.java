/*
 * Holds the topic name used for global push messages as a public static field.
 */
package org.quatetra.youyan.features.mqtt.topic;

public abstract class Topics {
    /**
     * 用于推送全局消息的主题
     */
    public static String globalPushTopic = "TOPIC_GLOBAL_PUSH";
}
