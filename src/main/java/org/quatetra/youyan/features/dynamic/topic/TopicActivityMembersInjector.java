/*
 * Fills TopicActivity's presenter field from a provider. In the topic component that provider
 * builds a new presenter on each get, so each injection creates and registers a fresh presenter.
 */
package org.quatetra.youyan.features.dynamic.topic;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TopicActivityMembersInjector implements MembersInjector<TopicActivity> {

  private final Provider<TopicPresenterImpl> presenterProvider;

  public TopicActivityMembersInjector(Provider<TopicPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TopicActivity> create(
      Provider<TopicPresenterImpl> presenterProvider) {
    return new TopicActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TopicActivity instance) {
    // Rejects a null target with NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter field, and skips the null check that injectMembers applies.
   */
  public static void injectPresenter(
      TopicActivity instance, Provider<TopicPresenterImpl> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
