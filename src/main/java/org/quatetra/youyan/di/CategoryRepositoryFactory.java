package org.quatetra.youyan.di;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import org.quatetra.youyan.api.ApiService;

/**
 * Builds a new CategoryRepository on every get. Nothing is cached here.
 */
public final class CategoryRepositoryFactory implements Factory<CategoryRepository> {
  private final MembersInjector<CategoryRepository> membersInjector;
  private final Provider<ApiService> serviceProvider;

  public CategoryRepositoryFactory(
      MembersInjector<CategoryRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    // These null checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CategoryRepository get() {
    // The constructor runs first, then member injection on the new instance.
    return MembersInjectors.injectMembers(
        membersInjector, new CategoryRepository(serviceProvider.get()));
  }

  public static Factory<CategoryRepository> create(
      MembersInjector<CategoryRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    return new CategoryRepositoryFactory(membersInjector, serviceProvider);
  }
}
