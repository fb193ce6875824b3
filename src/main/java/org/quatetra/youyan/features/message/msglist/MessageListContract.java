/*
 * Pairs the list's view and presenter: the view takes its presenter through ValueConsumer and
 * receives lists of messages to show, while the presenter adds no members of its own.
 */
package org.quatetra.youyan.features.message.msglist;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.features.mqtt.model.Message;

/**
 * 消息列表界面的 契约类
 */
public interface MessageListContract {

    interface View2 extends ValueConsumer<Presenter> {
        void showMessages(List<Message> messages);
    }

    interface Presenter extends ScanListener {

    }
}
