/*
 * Fills CountActivity's presenter field from a presenter provider; the assembled component creates
 * it and calls injectMembers from inject.
 */
package org.quatetra.youyan.features.count;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountActivity_MembersInjector implements MembersInjector<CountActivity> {
  private final Provider<CountPresenter> presenterProvider;

  public CountActivity_MembersInjector(Provider<CountPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CountActivity> create(Provider<CountPresenter> presenterProvider) {  
      return new CountActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CountActivity instance) {  
    // A null activity is rejected with NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so with the factory wired in DaggerCountActivityComponent
    // every injection builds a new presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(CountActivity instance, Provider<CountPresenter> presenterProvider) {
      instance.presenter = presenterProvider.get();
  }
}
