/*
 * Pairs the message list's presenter and view. The view is handed its presenter through
 * setPresenter and then shows either a list of messages or an empty state.
 */
package org.quatetra.youyan.features.message.msg;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.features.mqtt.model.Message;

public interface MessageContract {

    interface Presenter extends ScanListener {

        void loadOfflineMessages();
    }

    interface View2 extends ValueConsumer<Presenter> {

        void showMessageList(List<Message> message);

        void showEmptyView();
    }

}
