/*
 * Builds a ShopPresenter for injection: get creates one around the view from viewProvider, which
 * also registers it with that view, and then fills its injected fields through membersInjector.
 */
package org.quatetra.youyan.main.shop;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ShopPresenter_Factory implements Factory<ShopPresenter> {
  private final MembersInjector<ShopPresenter> membersInjector;
  private final Provider<ShopContract.View2> viewProvider;

  public ShopPresenter_Factory(
      MembersInjector<ShopPresenter> membersInjector,
      Provider<ShopContract.View2> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ShopPresenter get() {
    // Construction comes before member injection, so payService is still null while the
    // constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector, new ShopPresenter(viewProvider.get()));
  }

  public static Factory<ShopPresenter> create(
      MembersInjector<ShopPresenter> membersInjector,
      Provider<ShopContract.View2> viewProvider) {
    return new ShopPresenter_Factory(membersInjector, viewProvider);
  }
}
