/*
 * Fills NewsClassifyActivity's presenter field from a provider; the component calls injectMembers
 * from its inject method.
 */
package org.quatetra.youyan.features.custom.news;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsClassifyActivity_MembersInjector implements MembersInjector<NewsClassifyActivity> {
  private final Provider<NewsClassifyPresenter> presenterProvider;

  public NewsClassifyActivity_MembersInjector(Provider<NewsClassifyPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewsClassifyActivity> create(Provider<NewsClassifyPresenter> presenterProvider) {
    return new NewsClassifyActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewsClassifyActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, and with the presenter factory that yields a new
    // presenter.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant that sets the single field without the null check.
   */
  public static void injectPresenter(NewsClassifyActivity instance, Provider<NewsClassifyPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
