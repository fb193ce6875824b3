/*
 * Creates a ProfileRepository on each get() call. It asks the provider for an ApiService,
 * constructs a new repository with it, and then applies the members injector before returning it.
 * create() only wraps both collaborators in a new factory instance.
 */
package org.quatetra.youyan.di;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import org.quatetra.youyan.api.ApiService;

public final class ProfileRepositoryFactory implements Factory<ProfileRepository> {
  private final MembersInjector<ProfileRepository> membersInjector;
  private final Provider<ApiService> serviceProvider;

  public ProfileRepositoryFactory(
      MembersInjector<ProfileRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    // These asserts run only when assertions are enabled; otherwise a null collaborator shows up
    // later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ProfileRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new ProfileRepository(serviceProvider.get()));
  }

  public static Factory<ProfileRepository> create(
      MembersInjector<ProfileRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    return new ProfileRepositoryFactory(membersInjector, serviceProvider);
  }
}
