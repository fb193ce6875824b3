/*
 * Provides the view from one CountModule, with get and provideView both returning the module's
 * view after checking it is not null.
 */
package org.quatetra.youyan.features.count;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CountModule_ProvideViewFactory implements Factory<CountContract.View2> {
  private final CountModule module;

  @Override
    public CountContract.View2 get() {
      return provideView();
  }

  public CountModule_ProvideViewFactory(CountModule module) {  
    assert module != null;
    this.module = module;
  }

  public CountContract.View2 provideView() {  
    // A null view from the module becomes a NullPointerException here, at the point of provision.
    return Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CountContract.View2> create(CountModule module) {  
    return new CountModule_ProvideViewFactory(module);
  }
  
}
