/*
 * Creates an AccountRepository on each get() call. It asks the provider for an ApiService, builds
 * a new repository with it, and lets the members injector fill any injectable members before
 * returning it. create() only wraps both collaborators in a new factory.
 */
package org.quatetra.youyan.di;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import org.quatetra.youyan.api.ApiService;

public final class AccountRepositoryFactory implements Factory<AccountRepository> {
  private final MembersInjector<AccountRepository> membersInjector;
  private final Provider<ApiService> serviceProvider;

  public AccountRepositoryFactory(
      MembersInjector<AccountRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    // These null checks run only when assertions are enabled; otherwise a null collaborator shows
    // up later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AccountRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new AccountRepository(serviceProvider.get()));
  }

  public static Factory<AccountRepository> create(
      MembersInjector<AccountRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    return new AccountRepositoryFactory(membersInjector, serviceProvider);
  }
}
