/*
 * Fills the four repository fields of an existing TrainPresenter from providers given at
 * construction. injectMembers sets all four fields, calling each provider once per presenter. The
 * static inject methods each set a single field from a provider passed in by the caller.
 */
package org.quatetra.youyan.main.train.train;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.CategoryRepository;
import org.quatetra.youyan.di.FeedbackRepository;
import org.quatetra.youyan.di.TrainRecordRepository;
import org.quatetra.youyan.di.UpdateRepository;

public final class TrainPresenter_MembersInjector implements MembersInjector<TrainPresenter> {
  private final Provider<TrainRecordRepository> apiProvider;

  private final Provider<UpdateRepository> toolApiProvider;

  private final Provider<FeedbackRepository> newsApiProvider;

  private final Provider<CategoryRepository> cloudBookApiProvider;

  /**
   * Each provider is checked only by assert, which fires just when assertions are enabled.
   * Otherwise a null provider surfaces later, as a NullPointerException inside injectMembers.
   */
  public TrainPresenter_MembersInjector(
      Provider<TrainRecordRepository> apiProvider,
      Provider<UpdateRepository> toolApiProvider,
      Provider<FeedbackRepository> newsApiProvider,
      Provider<CategoryRepository> cloudBookApiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert toolApiProvider != null;
    this.toolApiProvider = toolApiProvider;
    assert newsApiProvider != null;
    this.newsApiProvider = newsApiProvider;
    assert cloudBookApiProvider != null;
    this.cloudBookApiProvider = cloudBookApiProvider;
  }

  public static MembersInjector<TrainPresenter> create(
      Provider<TrainRecordRepository> apiProvider,
      Provider<UpdateRepository> toolApiProvider,
      Provider<FeedbackRepository> newsApiProvider,
      Provider<CategoryRepository> cloudBookApiProvider) {
    return new TrainPresenter_MembersInjector(
        apiProvider, toolApiProvider, newsApiProvider, cloudBookApiProvider);
  }

  /**
   * Rejects a null presenter with a NullPointerException before touching any provider. The fields
   * are assigned in declaration order, so if one provider throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(TrainPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiProvider = apiProvider.get();
    instance.toolApi = toolApiProvider.get();
    instance.newsApi = newsApiProvider.get();
    instance.cloudBookApi = cloudBookApiProvider.get();
  }

  /**
   * These static helpers use a provider passed at the call rather than this injector's own
   * providers, so one field can be set without the other three.
   */
  public static void injectApiProvider(
      TrainPresenter instance, Provider<TrainRecordRepository> apiProvider) {
    instance.apiProvider = apiProvider.get();
  }

  public static void injectToolApi(
      TrainPresenter instance, Provider<UpdateRepository> toolApiProvider) {
    instance.toolApi = toolApiProvider.get();
  }

  public static void injectNewsApi(
      TrainPresenter instance, Provider<FeedbackRepository> newsApiProvider) {
    instance.newsApi = newsApiProvider.get();
  }

  public static void injectCloudBookApi(
      TrainPresenter instance, Provider<CategoryRepository> cloudBookApiProvider) {
    instance.cloudBookApi = cloudBookApiProvider.get();
  }
}
