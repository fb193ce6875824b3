/*
 * Supplies the vision view by calling the module's provideVisionView on each get. It throws
 * NullPointerException with a message if the module returns null, for example when null was passed
 * to the module constructor.
 */
package org.quatetra.youyan.features.history.check;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleVisionViewFactory implements Factory<CheckHistoryContract.VisionView> {

    private final CheckHistoryModule module;

    public ModuleVisionViewFactory(CheckHistoryModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CheckHistoryContract.VisionView get() {
        return Preconditions.checkNotNull(
                module.provideVisionView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CheckHistoryContract.VisionView> create(CheckHistoryModule module) {
        return new ModuleVisionViewFactory(module);
    }
}
