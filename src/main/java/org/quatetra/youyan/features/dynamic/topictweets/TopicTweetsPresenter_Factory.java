/*
 * Builds a new presenter on each get from whatever view the view provider returns. Nothing is
 * cached, so two gets give two presenters. Each registers itself with the view, and the later one
 * replaces the earlier in the fragment.
 */
package org.quatetra.youyan.features.dynamic.topictweets;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicTweetsPresenter_Factory implements Factory<TopicTweetsPresenter> {
  private final Provider<TopicTweetsContract.View2> viewProvider;

  public TopicTweetsPresenter_Factory(Provider<TopicTweetsContract.View2> viewProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public TopicTweetsPresenter get() {
    return new TopicTweetsPresenter(viewProvider.get());
  }

  public static Factory<TopicTweetsPresenter> create(Provider<TopicTweetsContract.View2> viewProvider) {
    return new TopicTweetsPresenter_Factory(viewProvider);
  }
}
