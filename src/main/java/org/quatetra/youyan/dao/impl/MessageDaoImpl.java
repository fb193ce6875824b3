/*
 * Saves, clears and updates Message rows through ActiveAndroid and raw SQL. The duplicate check
 * and the clear queries are limited to the user in UserSession.userId, read at the moment of each
 * call.
 */
package org.quatetra.youyan.dao.impl;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.MessageDao;
import org.quatetra.youyan.features.mqtt.model.Message;

public class MessageDaoImpl implements MessageDao {
    @Override
    public void saveMessages(List<Message> messages) {
        for (int i = 0; i < messages.size(); i++) {
            // Each message gets its own transaction, so if a later save throws, the messages
            // already committed stay saved.
            ActiveAndroid.beginTransaction();
            try {
                Message has = new Select().from(Message.class).where("uid = ?", UserSession.userId).and("msg_id = ?", messages.get(i).msgId).executeSingle();
                // A message is saved only when no row for the current user already has its msg_id.
                // Stored messages are skipped, and so is a repeat within the same list that
                // follows an earlier copy.
                if (has == null) {
                    messages.get(i).save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    @Override
    public void clearMessagesFrom(long fromId) {
        // First deletes this sender's type-0 messages for the current user, then sets state 1 on
        // every remaining message from that sender.
        SQLiteUtils.execSql("DELETE FROM MESSAGE WHERE FROM_ID=? AND MSG_TYPE=? AND UID=?;", new Object[]{fromId, 0, UserSession.userId});
        SQLiteUtils.execSql("UPDATE MESSAGE SET STATE=? WHERE FROM_ID=? AND UID=?;", new Object[]{1, fromId, UserSession.userId});
    }

    @Override
    public boolean processMessage(Message msg) {
        if (msg != null) {
            // Type 1 is kept and marked state 1, and any other type is deleted. A null message is
            // ignored, and true is returned in every case.
            if (msg.msgType == 1) {
                msg.state = 1;
                msg.save();
            } else {
                msg.delete();
            }
        }
        return true;
    }
}
