/*
 * Sets the api field of an already built DynamicPresenter from a Provider<ProfileRepository>.
 * injectMembers rejects a null instance with NullPointerException; the static injectApi makes the
 * same assignment without that check, using a provider passed per call. Each call asks the
 * provider again.
 */
package org.quatetra.youyan.features.dynamic;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.ProfileRepository;

public final class DynamicPresenter_MembersInjector
    implements MembersInjector<DynamicPresenter> {
  private final Provider<ProfileRepository> apiProvider;

  public DynamicPresenter_MembersInjector(Provider<ProfileRepository> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<DynamicPresenter> create(
      Provider<ProfileRepository> apiProvider) {
    return new DynamicPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(DynamicPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(
      DynamicPresenter instance, Provider<ProfileRepository> apiProvider) {
    instance.api = apiProvider.get();
  }
}
