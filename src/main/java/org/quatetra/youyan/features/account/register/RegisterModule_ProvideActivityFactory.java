/*
 * Turns RegisterModule.provideActivity into a provider. Each get() calls the module again rather
 * than caching, and throws NullPointerException with the given message when the module holds a
 * null activity.
 */
package org.quatetra.youyan.features.account.register;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterModule_ProvideActivityFactory
    implements Factory<RegisterActivity> {
  private final RegisterModule module;

  public RegisterModule_ProvideActivityFactory(
      RegisterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RegisterActivity get() {
    return Preconditions.checkNotNull(
        module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterActivity> create(
      RegisterModule module) {
    return new RegisterModule_ProvideActivityFactory(module);
  }
}
