/*
 * Supplies the list view and the sender id string given at construction, both destined for the
 * presenter, and each provide method returns the same stored value on every call.
 */
package org.quatetra.youyan.features.message.msglist;

import dagger.Module;
import dagger.Provides;

@Module
public class MessageListModule {

    private MessageListContract.View2 view;
    private String fromId;

    public MessageListModule(MessageListContract.View2 view, String fromId) {
        this.view = view;
        this.fromId = fromId;
    }

    @Provides
    public MessageListContract.View2 provideView() {
        return view;
    }

    @Provides
    public String provideFromId() {
        return fromId;
    }
}
