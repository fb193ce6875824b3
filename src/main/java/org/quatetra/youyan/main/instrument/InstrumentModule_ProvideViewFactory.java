/*
 * Gives the dependency graph the View held by an InstrumentModule. get asks the module each time
 * and throws if it returns null, so the module must be built with a non-null view.
 */
package org.quatetra.youyan.main.instrument;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstrumentModule_ProvideViewFactory
    implements Factory<InstrumentContract.View> {
  private final InstrumentModule module;

  public InstrumentModule_ProvideViewFactory(InstrumentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public InstrumentContract.View get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InstrumentContract.View> create(InstrumentModule module) {
    return new InstrumentModule_ProvideViewFactory(module);
  }
}
