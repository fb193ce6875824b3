/*
 * Declares the topic screen's injector, built from TopicModule and depending on AppComponent.
 */
package org.quatetra.youyan.features.dynamic.topic;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = {TopicModule.class}, dependencies = {AppComponent.class})
public interface TopicComponent {
    void injectMembers(TopicActivity activity);
}
