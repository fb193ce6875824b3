/*
 * Fills NewsPresenter's apiComponent and view fields from providers after construction. The static
 * helpers each set one field for callers that inject the fields separately.
 */
package org.quatetra.youyan.features.news;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.FeedbackRepository;

public final class NewsPresenterMembersInjector implements MembersInjector<NewsPresenter> {
  private final Provider<FeedbackRepository> apiComponentProvider;

  private final Provider<NewsContract.View2> viewProvider;

  public NewsPresenterMembersInjector(
      Provider<FeedbackRepository> apiComponentProvider,
      Provider<NewsContract.View2> viewProvider) {
    assert apiComponentProvider != null;
    this.apiComponentProvider = apiComponentProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public void injectMembers(NewsPresenter instance) {
    // A null instance is rejected here with a message; the static helpers have no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider for a repository, so the presenter does not share one
    // through this class.
    instance.apiComponent = apiComponentProvider.get();
    // The view is assigned again although the constructor already set it; with the module's
    // provider it is the same instance, and setPresenter is not called again.
    instance.view = viewProvider.get();
  }

  public static void injectApiComponent(
      NewsPresenter instance, Provider<FeedbackRepository> apiComponentProvider) {
    instance.apiComponent = apiComponentProvider.get();
  }

  public static void injectView(
      NewsPresenter instance, Provider<NewsContract.View2> viewProvider) {
    instance.view = viewProvider.get();
  }

  /**
   * The news component calls this once and shares the result with the presenter factory.
   */
  public static MembersInjector<NewsPresenter> create(
      Provider<FeedbackRepository> apiComponentProvider,
      Provider<NewsContract.View2> viewProvider) {
    return new NewsPresenterMembersInjector(apiComponentProvider, viewProvider);
  }
}
