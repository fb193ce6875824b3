/*
 * Sets BindActivity's presenter field from a Provider. injectMembers throws a NullPointerException
 * for a null activity, while the static injectPresenter does no null check.
 */
package org.quatetra.youyan.features.account.bind.bind;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindActivityInjector implements MembersInjector<BindActivity> {
  private final Provider<BindPresenter> presenterProvider;

  public BindActivityInjector(Provider<BindPresenter> presenterProvider) {  
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BindActivity> create(Provider<BindPresenter> presenterProvider) {  
    return new BindActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BindActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on each injection; whether the presenter is shared depends on the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(BindActivity instance, Provider<BindPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
