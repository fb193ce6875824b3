/*
 * Creates a PayRepository on each get() call. It takes an ApiService from the provider, builds a
 * new repository with it, and lets the members injector populate its members before returning it.
 * create() simply wraps both collaborators in a new factory.
 */
package org.quatetra.youyan.di;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import org.quatetra.youyan.api.ApiService;

public final class PayRepositoryFactory implements Factory<PayRepository> {
  private final MembersInjector<PayRepository> membersInjector;
  private final Provider<ApiService> serviceProvider;

  public PayRepositoryFactory(
      MembersInjector<PayRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    // The null checks take effect only with assertions enabled; otherwise a null provider fails in
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PayRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new PayRepository(serviceProvider.get()));
  }

  public static Factory<PayRepository> create(
      MembersInjector<PayRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    return new PayRepositoryFactory(membersInjector, serviceProvider);
  }
}
