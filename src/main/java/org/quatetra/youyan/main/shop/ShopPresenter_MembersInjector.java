/*
 * Fills ShopPresenter's injected payService field from a provider, either through injectMembers on
 * a given instance or through the static injectPayService helper.
 */
package org.quatetra.youyan.main.shop;

import javax.inject.Provider;

import org.quatetra.youyan.di.PayRepository;
import dagger.MembersInjector;

public final class ShopPresenter_MembersInjector implements MembersInjector<ShopPresenter> {
  private final Provider<PayRepository> payServiceProvider;

  public ShopPresenter_MembersInjector(Provider<PayRepository> payServiceProvider) {
    assert payServiceProvider != null;
    this.payServiceProvider = payServiceProvider;
  }

  public static MembersInjector<ShopPresenter> create(Provider<PayRepository> payServiceProvider) {
    return new ShopPresenter_MembersInjector(payServiceProvider);
  }

  @Override
  public void injectMembers(ShopPresenter instance) {
    // A null instance throws NullPointerException here; injectPayService has no such check and
    // fails on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether presenters share one PayRepository depends on
    // the provider's scope.
    instance.payService = payServiceProvider.get();
  }

  public static void injectPayService(
      ShopPresenter instance, Provider<PayRepository> payServiceProvider) {
    instance.payService = payServiceProvider.get();
  }
}
