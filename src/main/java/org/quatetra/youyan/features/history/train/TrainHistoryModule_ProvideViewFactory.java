/*
 * Supplies the module's view on each get() and fails with a NullPointerException when the module
 * was built with a null view. The component uses this factory to give the presenter its view.
 */
package org.quatetra.youyan.features.history.train;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainHistoryModule_ProvideViewFactory
    implements Factory<TrainHistoryContract.View2> {
  private final TrainHistoryModule module;

  public TrainHistoryModule_ProvideViewFactory(TrainHistoryModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public TrainHistoryContract.View2 get() {  
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrainHistoryContract.View2> create(TrainHistoryModule module) {  
    return new TrainHistoryModule_ProvideViewFactory(module);
  }
}
