/*
 * Asks MeModule for the view on each get(). If the module returns null, Preconditions throws
 * NullPointerException, since the binding is not marked nullable.
 */
package org.quatetra.youyan.main.me;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeModule_ProvideViewFactory implements Factory<MeContract.View2> {
  private final MeModule module;

  public MeModule_ProvideViewFactory(MeModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MeContract.View2 get() {  
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MeContract.View2> create(MeModule module) {  
    return new MeModule_ProvideViewFactory(module);
  }
}
