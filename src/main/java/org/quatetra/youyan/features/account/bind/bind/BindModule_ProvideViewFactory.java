/*
 * Produces the bind screen's view by asking the module on each get() call. A null view becomes a
 * NullPointerException with a fixed message.
 */
package org.quatetra.youyan.features.account.bind.bind;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindModule_ProvideViewFactory implements Factory<BindContract.View2> {
  private final BindModule module;

  public BindModule_ProvideViewFactory(BindModule module) {
    // Java checks this only when assertions are enabled, so a null module otherwise fails later,
    // on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public BindContract.View2 get() {
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BindContract.View2> create(BindModule module) {
    return new BindModule_ProvideViewFactory(module);
  }
}
