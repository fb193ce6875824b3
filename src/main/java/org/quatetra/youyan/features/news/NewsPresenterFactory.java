/*
 * Creates a NewsPresenter on each get by calling its constructor with the provided view and then
 * running the members injector on it, so both constructor and field injection apply.
 */
package org.quatetra.youyan.features.news;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NewsPresenterFactory implements Factory {
  private final MembersInjector<NewsPresenter> membersInjector;

  private final Provider<NewsContract.View2> viewProvider;

  @Override
  public Object get() {
    return providePresenter();
  }

  public NewsPresenterFactory(
      MembersInjector<NewsPresenter> membersInjector, Provider<NewsContract.View2> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  /**
   * The constructor runs first and registers the presenter with the view; injection then fills
   * apiComponent and the same instance is returned.
   */
  public NewsPresenter providePresenter() {
    return MembersInjectors.injectMembers(
        membersInjector, new NewsPresenter(viewProvider.get()));
  }

  public static Factory<NewsPresenter> create(
      MembersInjector<NewsPresenter> membersInjector, Provider<NewsContract.View2> viewProvider) {
    return new NewsPresenterFactory(membersInjector, viewProvider);
  }
}
