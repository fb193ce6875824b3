/*
 * Wraps TopicModule as a provider of its view. Each get calls provideView and throws if the module
 * yields null, for example when the module was built with a null view.
 */
package org.quatetra.youyan.features.dynamic.topic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TopicModule_ProvideTopicViewFactory implements Factory<TopicContract.TopicView> {
  private final TopicModule topicModule;

  public TopicModule_ProvideTopicViewFactory(TopicModule topicModule) {
    assert topicModule != null;
    this.topicModule = topicModule;
  }

  @Override
  public TopicContract.TopicView get() {
    return Preconditions.checkNotNull(
        topicModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TopicContract.TopicView> create(TopicModule topicModule) {
    return new TopicModule_ProvideTopicViewFactory(topicModule);
  }
}
