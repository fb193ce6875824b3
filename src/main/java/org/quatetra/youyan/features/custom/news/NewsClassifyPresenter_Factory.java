/*
 * Dagger factory that builds a NewsClassifyPresenter from the provided view and completes it with
 * the members injector. The component passes this factory to the activity's injector.
 */
package org.quatetra.youyan.features.custom.news;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NewsClassifyPresenter_Factory implements Factory<NewsClassifyPresenter> {
  private final MembersInjector<NewsClassifyPresenter> newsClassifyPresenterMembersInjector;

  private final Provider<NewsClassifyContract.View2> viewProvider;

  public NewsClassifyPresenter_Factory(
      MembersInjector<NewsClassifyPresenter> newsClassifyPresenterMembersInjector,
      Provider<NewsClassifyContract.View2> viewProvider) {
    assert newsClassifyPresenterMembersInjector != null;
    this.newsClassifyPresenterMembersInjector = newsClassifyPresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  /**
   * Each get makes a new presenter: the constructor runs with the view first, then injection sets
   * apiComponent and calls attachView. Because attachView runs inside injection, the view is
   * re-pointed at every presenter this returns.
   */
  @Override
  public NewsClassifyPresenter get() {
    return MembersInjectors.injectMembers(
        newsClassifyPresenterMembersInjector, new NewsClassifyPresenter(viewProvider.get()));
  }

  public static Factory<NewsClassifyPresenter> create(
      MembersInjector<NewsClassifyPresenter> newsClassifyPresenterMembersInjector,
      Provider<NewsClassifyContract.View2> viewProvider) {
    return new NewsClassifyPresenter_Factory(newsClassifyPresenterMembersInjector, viewProvider);
  }
}
