/*
 * Sets FindLoginNameActivity's presenter field from a provider; the component creates this with
 * its presenter provider and calls injectMembers from inject.
 */
package org.quatetra.youyan.features.account.findname;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindLoginNameActivityMembersInjector implements MembersInjector<FindLoginNameActivity> {
  private final Provider<FindLoginNamePresenter> presenterProvider;

  public FindLoginNameActivityMembersInjector(Provider<FindLoginNamePresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FindLoginNameActivity> create(Provider<FindLoginNamePresenter> presenterProvider) {
      return new FindLoginNameActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FindLoginNameActivity instance) {  
    // A null activity throws NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new presenter from the provider; in this graph that presenter is
    // constructed around this same activity.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Same assignment without the null check, so a null instance fails on the field write instead.
   */
  public static void injectPresenter(FindLoginNameActivity instance, Provider<FindLoginNamePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
