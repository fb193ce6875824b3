/*
 * Adapts the module's provideView into a Dagger Factory. Each get() returns the same view the
 * module was built with.
 */
package org.quatetra.youyan.features.custom.wifi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReceiveBookModule_ProvideViewFactory
    implements Factory<ReceiveBookContract.View2> {
  private final ReceiveBookModule module;

  public ReceiveBookModule_ProvideViewFactory(ReceiveBookModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ReceiveBookContract.View2 get() {
    // A null view, such as from a module constructed with null, fails here with
    // NullPointerException when the presenter is being built.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReceiveBookContract.View2> create(ReceiveBookModule module) {
    return new ReceiveBookModule_ProvideViewFactory(module);
  }
}
