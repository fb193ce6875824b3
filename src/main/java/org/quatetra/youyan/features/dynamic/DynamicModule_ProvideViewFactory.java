/*
 * Hands out the DynamicContract.View2 stored in a DynamicModule on each get; if the module holds a
 * null view, Preconditions.checkNotNull throws NullPointerException with the message below instead
 * of injecting null.
 */
package org.quatetra.youyan.features.dynamic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DynamicModule_ProvideViewFactory implements Factory<DynamicContract.View2> {
  private final DynamicModule module;

  public DynamicModule_ProvideViewFactory(DynamicModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DynamicContract.View2 get() {  
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DynamicContract.View2> create(DynamicModule module) {
    return new DynamicModule_ProvideViewFactory(module);
  }
}
