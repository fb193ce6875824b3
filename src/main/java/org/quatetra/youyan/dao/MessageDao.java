/*
 * Declares message persistence: saving a batch, clearing one sender's messages, and handling a
 * single message.
 */
package org.quatetra.youyan.dao;

import java.util.List;

import org.quatetra.youyan.features.mqtt.model.Message;

public interface MessageDao {

    void saveMessages(List<Message> testMessages);

    public void clearMessagesFrom(long fromId);

    boolean processMessage(Message message);
}
