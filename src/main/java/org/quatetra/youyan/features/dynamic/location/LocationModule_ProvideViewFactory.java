/*
 * Hands LocationModule's view to LocationPresenter_Factory, reading it from the module again on
 * each get.
 */
package org.quatetra.youyan.features.dynamic.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationModule_ProvideViewFactory implements Factory {
  private final LocationModule module;

  @Override
  public Object get() {
    return getView();
  }

  public LocationModule_ProvideViewFactory(LocationModule module) {
    assert module != null;
    this.module = module;
  }

  public LocationContract.View2 getView() {  
    // Throws NullPointerException with this message if the module holds no view, before any
    // presenter is constructed.
    return Preconditions.checkNotNull(module.provideLocationView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationContract.View2> create(LocationModule module) {  
    return new LocationModule_ProvideViewFactory(module);
  }
}
