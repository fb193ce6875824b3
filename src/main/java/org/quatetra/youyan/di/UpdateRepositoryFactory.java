/*
 * Creates an UpdateRepository on each get() call. It obtains an ApiService from the provider,
 * constructs a new repository with it, and lets the members injector fill its members before
 * returning it. create() wraps both collaborators in a new factory.
 */
package org.quatetra.youyan.di;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import org.quatetra.youyan.api.ApiService;

public final class UpdateRepositoryFactory implements Factory<UpdateRepository> {
  private final MembersInjector<UpdateRepository> membersInjector;
  private final Provider<ApiService> serviceProvider;

  public UpdateRepositoryFactory(
      MembersInjector<UpdateRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    // The asserts only fire when assertions are enabled; otherwise a null collaborator appears
    // later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UpdateRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new UpdateRepository(serviceProvider.get()));
  }

  public static Factory<UpdateRepository> create(
      MembersInjector<UpdateRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    return new UpdateRepositoryFactory(membersInjector, serviceProvider);
  }
}
