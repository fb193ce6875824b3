/*
 * Re-exports MainHandler's next-content message code under the util package.
 */
package org.quatetra.youyan.util;

/**
 * 训练内容读完时发给 MainActivity.contentHelper 的消息
 */
public class Constants {
    public static final int MSG_NEXT_CONTENT = MainHandler.MSG_NEXT_CONTENT;
}
