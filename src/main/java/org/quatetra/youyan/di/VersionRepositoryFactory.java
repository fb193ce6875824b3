/*
 * Creates a VersionRepository on each get() call. It asks the provider for an ApiService, builds a
 * new repository around it, and then applies the members injector before returning it. create()
 * only wraps both collaborators in a new factory instance.
 */
package org.quatetra.youyan.di;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import org.quatetra.youyan.api.ApiService;

public final class VersionRepositoryFactory implements Factory<VersionRepository> {
  private final MembersInjector<VersionRepository> membersInjector;
  private final Provider<ApiService> serviceProvider;

  public VersionRepositoryFactory(
      MembersInjector<VersionRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    // These null checks run only with assertions enabled; otherwise a null provider surfaces
    // later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VersionRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new VersionRepository(serviceProvider.get()));
  }

  public static Factory<VersionRepository> create(
      MembersInjector<VersionRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    return new VersionRepositoryFactory(membersInjector, serviceProvider);
  }
}
