/*
 * Adapts TrainModule.provideView to the Factory interface. Each get calls the module again, and a
 * null view is rejected with a NullPointerException carrying this message. A module built with a
 * null view therefore fails at first lookup, not at construction.
 */
package org.quatetra.youyan.main.train.train;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainModule_ProvideViewFactory implements Factory<TrainContract.View2> {
  private final TrainModule module;

  public TrainModule_ProvideViewFactory(TrainModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TrainContract.View2 get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrainContract.View2> create(TrainModule module) {
    return new TrainModule_ProvideViewFactory(module);
  }
}
