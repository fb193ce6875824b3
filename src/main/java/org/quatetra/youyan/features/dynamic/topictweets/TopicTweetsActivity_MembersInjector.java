/*
 * Fills the activity's presenter field from a provider. The component calls injectMembers, while
 * the static injectPresenter does the same assignment without the null check on the instance.
 */
package org.quatetra.youyan.features.dynamic.topictweets;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicTweetsActivity_MembersInjector implements MembersInjector<TopicTweetsActivity> {
  private final Provider<TopicTweetsPresenter> presenterProvider;

  public TopicTweetsActivity_MembersInjector(Provider<TopicTweetsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TopicTweetsActivity> create(Provider<TopicTweetsPresenter> presenterProvider) {
    return new TopicTweetsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TopicTweetsActivity instance) {
    // A null activity fails here with a descriptive message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new value from the provider, which with the presenter factory means a new
    // presenter per injection.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(TopicTweetsActivity instance, Provider<TopicTweetsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
