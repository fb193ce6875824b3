/*
 * Declares the injector for MessageActivity; its graph combines MessageModule with what
 * AppComponent exposes, such as the ApiService.
 */
package org.quatetra.youyan.features.message.msg;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = { MessageModule.class }, dependencies = { AppComponent.class })
public interface MessageComponent {

    void inject(MessageActivity activity);

}
