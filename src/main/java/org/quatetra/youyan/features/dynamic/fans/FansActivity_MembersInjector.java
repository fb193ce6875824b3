/*
 * Fills FansActivity.presenter from a Provider<FansPresenter> once the activity exists.
 * injectMembers throws NullPointerException for a null activity, and the static injectPresenter
 * assigns without that check. With the provider DaggerFansComponent passes in, each call creates a
 * new presenter, and that presenter calls setPresenter on the fragment.
 */
package org.quatetra.youyan.features.dynamic.fans;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FansActivity_MembersInjector
    implements MembersInjector<FansActivity> {
  private final Provider<FansPresenter> presenterProvider;

  public FansActivity_MembersInjector(Provider<FansPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FansActivity> create(
      Provider<FansPresenter> presenterProvider) {
    return new FansActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FansActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      FansActivity instance, Provider<FansPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
