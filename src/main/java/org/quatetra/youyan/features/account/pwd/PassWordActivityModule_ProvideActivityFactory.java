/*
 * Dagger factory that supplies a PassWordActivity by asking PassWordActivityModule for it each
 * time get is called.
 */
package org.quatetra.youyan.features.account.pwd;

import dagger.internal.Preconditions;

public final class PassWordActivityModule_ProvideActivityFactory
        implements dagger.internal.Factory<PassWordActivity> {
    private final PassWordActivityModule module;

    public PassWordActivityModule_ProvideActivityFactory(PassWordActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PassWordActivity get() {
        // checkNotNull turns a null from provideActivity into a NullPointerException with this
        // message instead of passing null on.
        return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from"
                + " a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<PassWordActivity> create(
            PassWordActivityModule module) {
        return new PassWordActivityModule_ProvideActivityFactory(module);
    }
}
