/*
 * Supplies the archive list view by calling the module's provideCenterCheckView on each get. It
 * throws NullPointerException with a message if the module returns null, for example when null was
 * passed to the module constructor.
 */
package org.quatetra.youyan.features.history.check;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleCenterCheckViewFactory implements Factory<CheckHistoryContract.ArchiveListView> {
    private final CheckHistoryModule module;

    public ModuleCenterCheckViewFactory(CheckHistoryModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CheckHistoryContract.ArchiveListView get() {
        return Preconditions.checkNotNull(
                module.provideCenterCheckView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CheckHistoryContract.ArchiveListView> create(CheckHistoryModule module) {
        return new ModuleCenterCheckViewFactory(module);
    }
}
