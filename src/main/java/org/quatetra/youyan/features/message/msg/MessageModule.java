/*
 * Hands the view given at construction to the injection graph as the MessageContract.View2
 * binding.
 */
package org.quatetra.youyan.features.message.msg;

import dagger.Module;
import dagger.Provides;

@Module
public class MessageModule {
    private MessageContract.View2 view;

    public MessageModule(MessageContract.View2 view) {
        this.view = view;
    }

    @Provides
    public MessageContract.View2 provideView() {
        return view;
    }


}
