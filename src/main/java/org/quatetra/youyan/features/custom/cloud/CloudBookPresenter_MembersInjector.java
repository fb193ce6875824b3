/*
 * Fills the presenter's repository field from a provider, either through the injector instance or
 * through the static helper.
 */
package org.quatetra.youyan.features.custom.cloud;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.CategoryRepository;

public final class CloudBookPresenter_MembersInjector implements MembersInjector<CloudBookPresenter> {
  private final Provider<CategoryRepository> dataSourceProvider;

  public CloudBookPresenter_MembersInjector(Provider<CategoryRepository> dataSourceProvider) {
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<CloudBookPresenter> create(Provider<CategoryRepository> dataSourceProvider) {
    return new CloudBookPresenter_MembersInjector(dataSourceProvider);
  }

  @Override
  public void injectMembers(CloudBookPresenter instance) {
    // A null target throws NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = dataSourceProvider.get();
  }

  /**
   * Does the same assignment as injectMembers but without its null check, so a null instance fails
   * on the field write instead.
   */
  public static void injectDataSource(CloudBookPresenter instance, Provider<CategoryRepository> dataSourceProvider) {
    instance.repository = dataSourceProvider.get();
  }
}
