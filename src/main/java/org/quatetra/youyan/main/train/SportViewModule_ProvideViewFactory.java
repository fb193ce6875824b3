/*
 * Adapts SportViewModule.provideView to a factory, returning the module's view on every get.
 */
package org.quatetra.youyan.main.train;

import dagger.internal.Preconditions;

public final class SportViewModule_ProvideViewFactory implements dagger.internal.Factory<SportContract.SportView> {
    private final SportViewModule module;

    public SportViewModule_ProvideViewFactory(SportViewModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SportContract.SportView get() {
        return provideView();
    }

    public SportContract.SportView provideView() {
        // A module built with a null view fails here with a NullPointerException carrying this
        // message, rather than returning null.
        return Preconditions.checkNotNull(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<SportContract.SportView> create(SportViewModule module) {
        return new SportViewModule_ProvideViewFactory(module);
    }
}
