/*
 * Creates a TrainRecordRepository on each get() call. It takes an ApiService from the provider,
 * builds a new repository with it, and runs the members injector on that instance before returning
 * it. The static create() wraps the two collaborators in a new factory.
 */
package org.quatetra.youyan.di;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import org.quatetra.youyan.api.ApiService;

public final class TrainRecordRepositoryFactory implements Factory<TrainRecordRepository> {
  private final MembersInjector<TrainRecordRepository> membersInjector;
  private final Provider<ApiService> serviceProvider;

  public TrainRecordRepositoryFactory(
      MembersInjector<TrainRecordRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    // These null checks are active only when assertions are enabled; otherwise a null provider
    // fails in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TrainRecordRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new TrainRecordRepository(serviceProvider.get()));
  }

  public static Factory<TrainRecordRepository> create(
      MembersInjector<TrainRecordRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    return new TrainRecordRepositoryFactory(membersInjector, serviceProvider);
  }
}
