/*
 * Injects the presenter field of CustomHomeActivity. Each injectMembers call asks the provider for
 * a presenter; with the factory this component passes in, that builds a new presenter and attaches
 * it to the fragment, so injecting twice replaces the fragment's presenter.
 */
package org.quatetra.youyan.features.custom;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CustomHomeMembersInjector implements MembersInjector<CustomHomeActivity> {
  private final Provider<CustomHomePresenter> presenterProvider;

  public CustomHomeMembersInjector(Provider<CustomHomePresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CustomHomeActivity> create(
      Provider<CustomHomePresenter> presenterProvider) {  
    return new CustomHomeMembersInjector(
        presenterProvider);
  }

  @Override
  public void injectMembers(CustomHomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.presenter = presenterProvider.get();  
  }

  /**
   * Does the same assignment as injectMembers but without the null check.
   */
  public static void injectPresenter(CustomHomeActivity instance, Provider<CustomHomePresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();  
  }
}
