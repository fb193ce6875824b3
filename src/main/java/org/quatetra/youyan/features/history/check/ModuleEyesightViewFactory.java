/*
 * Supplies the eyesight view by calling the module's provideEyesightView on each get. It throws
 * NullPointerException with a message if the module returns null, for example when null was passed
 * to the module constructor.
 */
package org.quatetra.youyan.features.history.check;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleEyesightViewFactory implements Factory<CheckHistoryContract.EyesightView> {
    private final CheckHistoryModule module;

    public ModuleEyesightViewFactory(CheckHistoryModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CheckHistoryContract.EyesightView get() {
        return Preconditions.checkNotNull(
                module.provideEyesightView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CheckHistoryContract.EyesightView> create(CheckHistoryModule module) {
        return new ModuleEyesightViewFactory(module);
    }
}
