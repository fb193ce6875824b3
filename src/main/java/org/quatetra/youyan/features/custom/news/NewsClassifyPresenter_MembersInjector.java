/*
 * Completes a constructed NewsClassifyPresenter: it sets the repository from the provider, then
 * has the presenter attach to its view.
 */
package org.quatetra.youyan.features.custom.news;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.FeedbackRepository;

public final class NewsClassifyPresenter_MembersInjector implements MembersInjector<NewsClassifyPresenter> {
  private final Provider<FeedbackRepository> apiComponentProvider;

  public NewsClassifyPresenter_MembersInjector(Provider<FeedbackRepository> apiComponentProvider) {
    assert apiComponentProvider != null;
    this.apiComponentProvider = apiComponentProvider;
  }

  @Override
  public void injectMembers(NewsClassifyPresenter instance) {
    // A null instance throws NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // apiComponent must be set before attachView, so the view never holds a presenter whose
    // repository is still null.
    instance.apiComponent = apiComponentProvider.get();
    instance.attachView();
  }

  public static MembersInjector<NewsClassifyPresenter> create(Provider<FeedbackRepository> apiComponentProvider) {
    return new NewsClassifyPresenter_MembersInjector(apiComponentProvider);
  }

  /**
   * Static helper that performs just this one step, without the null check; callAttachView does
   * the same for the other step.
   */
  public static void injectApi(NewsClassifyPresenter instance, Provider<FeedbackRepository> apiProvider) {
    instance.apiComponent = apiProvider.get();
  }

  public static void callAttachView(NewsClassifyPresenter instance) {
    instance.attachView();
  }
}
