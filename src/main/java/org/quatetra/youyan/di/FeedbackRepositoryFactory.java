package org.quatetra.youyan.di;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import org.quatetra.youyan.api.ApiService;

/**
 * Builds a new FeedbackRepository on every get. Nothing is cached here.
 */
public final class FeedbackRepositoryFactory implements Factory<FeedbackRepository> {
  private final MembersInjector<FeedbackRepository> membersInjector;
  private final Provider<ApiService> serviceProvider;

  public FeedbackRepositoryFactory(
      MembersInjector<FeedbackRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    // These null checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FeedbackRepository get() {
    // The constructor runs first, then member injection on the new instance.
    return MembersInjectors.injectMembers(
        membersInjector, new FeedbackRepository(serviceProvider.get()));
  }

  public static Factory<FeedbackRepository> create(
      MembersInjector<FeedbackRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    return new FeedbackRepositoryFactory(membersInjector, serviceProvider);
  }
}
