package org.quatetra.youyan.features.dynamic.topic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicPresenterImpl_Factory implements Factory<TopicPresenterImpl> {
  private final Provider<TopicContract.TopicView> viewProvider;

  public TopicPresenterImpl_Factory(Provider<TopicContract.TopicView> viewProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  /**
   * Nothing is cached: each get constructs a new presenter, and each construction calls setPresenter
   * on the view, replacing the presenter it held.
   */
  @Override
  public TopicPresenterImpl get() {
    return new TopicPresenterImpl(viewProvider.get());
  }

  public static Factory<TopicPresenterImpl> create(Provider<TopicContract.TopicView> viewProvider) {
    return new TopicPresenterImpl_Factory(viewProvider);
  }
}
