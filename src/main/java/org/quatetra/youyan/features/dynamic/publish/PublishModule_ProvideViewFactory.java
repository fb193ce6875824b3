/*
 * Wraps the module's provideView as a provider and checks the result is not null. A module built
 * with a null view fails with a NullPointerException on the first get, not at construction.
 */
package org.quatetra.youyan.features.dynamic.publish;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PublishModule_ProvideViewFactory implements Factory<PublishContract.PublishView> {
    private final PublishModule module;

    @Override
    public PublishContract.PublishView get() {
        return provideView();
    }

    public PublishModule_ProvideViewFactory(PublishModule module) {
        assert module != null;
        this.module = module;
    }

    public PublishContract.PublishView provideView() {
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PublishContract.PublishView> create(PublishModule module) {
        return new PublishModule_ProvideViewFactory(module);
    }
}
