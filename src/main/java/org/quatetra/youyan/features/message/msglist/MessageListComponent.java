/*
 * Declares the list graph, which draws on MessageListModule and AppComponent and exposes one call
 * that injects the activity.
 */
package org.quatetra.youyan.features.message.msglist;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = {MessageListModule.class}, dependencies = {AppComponent.class})
public interface MessageListComponent {
    void inject(MessageListActivity activity);
}
