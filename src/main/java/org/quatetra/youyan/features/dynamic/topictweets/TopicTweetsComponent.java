/*
 * Declares the injector for the topic-tweets activity, built from TopicTweetsModule on top of
 * AppComponent.
 */
package org.quatetra.youyan.features.dynamic.topictweets;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(
        modules = TopicTweetsModule.class,
        dependencies = AppComponent.class
)
public interface TopicTweetsComponent {

    void inject(TopicTweetsActivity activity);

}
