/*
 * Dagger factory that supplies LoginContract.View2 by calling provideView on the LoginModule given
 * to create or to the constructor.
 */
package org.quatetra.youyan.features.account.login;

import dagger.internal.Preconditions;

public final class LoginModule_ProvideViewFactory implements dagger.internal.Factory<LoginContract.View2> {
    private final LoginModule module;

    public LoginModule_ProvideViewFactory(LoginModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public LoginContract.View2 get() {
        // If provideView returns null, checkNotNull throws with this message, so injection fails
        // rather than handing out a null view.
        return Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<LoginContract.View2> create(LoginModule module) {
        return new LoginModule_ProvideViewFactory(module);
    }
}
