/*
 * Supplies the shop view for injection by asking ShopModule for it on every get call.
 */
package org.quatetra.youyan.main.shop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopModule_ProvideViewFactory implements Factory<ShopContract.View2> {
  private final ShopModule module;

  public ShopModule_ProvideViewFactory(ShopModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ShopContract.View2 get() {
    // A null view from the module throws here instead of reaching ShopPresenter.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopContract.View2> create(ShopModule module) {
    return new ShopModule_ProvideViewFactory(module);
  }
}
