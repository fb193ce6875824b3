/*
 * Sets NewsActivity's presenter field from a provider when the news component calls injectMembers
 * with the activity.
 */
package org.quatetra.youyan.features.news;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsActivityMembersInjector implements MembersInjector<NewsActivity> {
  private final Provider<NewsPresenter> presenterProvider;

  @Override
  public void injectMembers(NewsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider anew; with the factory wired in NewsComponentImpl, this builds a
    // new NewsPresenter every time.
    instance.presenter = presenterProvider.get();
  }

  public NewsActivityMembersInjector(Provider<NewsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static variant that assigns the field without the null check on the instance.
   */
  public static void injectPresenter(
      NewsActivity instance, Provider<NewsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<NewsActivity> create(Provider<NewsPresenter> presenterProvider) {
    return new NewsActivityMembersInjector(presenterProvider);
  }
}
