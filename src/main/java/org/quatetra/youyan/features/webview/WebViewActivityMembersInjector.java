/*
 * Sets a WebViewActivity's presenter field from a Provider<ShopPresenter>, asking the provider
 * anew on each injection. Whether the activity gets a new or a shared presenter therefore depends
 * on that provider. injectMembers rejects a null activity, while the static injectPresenter
 * assigns directly without that check.
 */
package org.quatetra.youyan.features.webview;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.main.shop.ShopPresenter;

public final class WebViewActivityMembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<ShopPresenter> shopManagerProvider;

  public WebViewActivityMembersInjector(Provider<ShopPresenter> shopManagerProvider) {
    assert shopManagerProvider != null;
    this.shopManagerProvider = shopManagerProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<ShopPresenter> shopManagerProvider) {
    return new WebViewActivityMembersInjector(shopManagerProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = shopManagerProvider.get();
  }

  public static void injectPresenter(
      WebViewActivity instance, Provider<ShopPresenter> shopManagerProvider) {
    instance.presenter = shopManagerProvider.get();
  }
}
