/*
 * Adapts BindVerifyModule to Dagger's Factory interface: get and getView both call the module's
 * provideView and throw NullPointerException if it returns null, so a module built with a null
 * view fails when the view is first looked up rather than later inside the presenter.
 */
package org.quatetra.youyan.features.account.bind.verify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindVerifyModule_ProvideViewFactory  implements Factory<ValidateContract.View2> {
    private final BindVerifyModule module;

    public BindVerifyModule_ProvideViewFactory(BindVerifyModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ValidateContract.View2 get() {
        return getView();
    }

    public ValidateContract.View2 getView() {
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ValidateContract.View2> create(BindVerifyModule module) {
        return new BindVerifyModule_ProvideViewFactory(module);
    }
}
