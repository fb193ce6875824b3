/*
 * Dagger factory that asks MainModule for the view on each get call. Preconditions turns a null
 * view into a NullPointerException, so null never reaches the presenter.
 */
package org.quatetra.youyan.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideViewFactory implements Factory<MainContract.View2> {

    private final MainModule module;
    public MainModule_ProvideViewFactory (MainModule module) {
        // This is checked only when JVM assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public MainContract.View2 get() {
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainContract.View2> create(MainModule module) {
        return new MainModule_ProvideViewFactory(module);
    }
}
