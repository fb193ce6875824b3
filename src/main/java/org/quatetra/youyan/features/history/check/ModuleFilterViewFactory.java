/*
 * Supplies the screening view by calling the module's provideFilterView on each get. It throws
 * NullPointerException with a message if the module returns null, for example when null was passed
 * to the module constructor.
 */
package org.quatetra.youyan.features.history.check;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleFilterViewFactory implements Factory<CheckHistoryContract.ScreeningView> {
    private final CheckHistoryModule module;

    public ModuleFilterViewFactory(CheckHistoryModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CheckHistoryContract.ScreeningView get() {
        return Preconditions.checkNotNull(
                module.provideFilterView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CheckHistoryContract.ScreeningView> create(CheckHistoryModule module) {
        return new ModuleFilterViewFactory(module);
    }
}
