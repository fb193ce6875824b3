/*
 * Wraps FindLoginNameModule.provideActivity as a provider and calls the module on every get.
 */
package org.quatetra.youyan.features.account.findname;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindLoginNameModule_ProvideActivityFactory implements Factory<FindLoginNameActivity> {
  private final FindLoginNameModule module;

  public FindLoginNameModule_ProvideActivityFactory(FindLoginNameModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public FindLoginNameActivity get() {  
    // A null activity from the module throws NullPointerException with this message, so it never
    // reaches the presenter's constructor.
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FindLoginNameActivity> create(FindLoginNameModule module) {   
    return new FindLoginNameModule_ProvideActivityFactory(module);
  }
}
