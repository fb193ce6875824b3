/*
 * Declares a component that takes bindings from ShopModule and from an AppComponent instance, and
 * injects fields into a WebViewActivity.
 */
package org.quatetra.youyan.features.webview;

import dagger.Component;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.main.shop.ShopModule;

@Component(
  modules = {ShopModule.class},
  dependencies = {AppComponent.class}
)
public interface WebViewComponent {
  void inject(WebViewActivity activity);
}
