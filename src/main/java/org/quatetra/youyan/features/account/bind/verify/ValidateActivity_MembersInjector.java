/*
 * Sets ValidateActivity's presenter field from the BindVerifyPresenter provider, once for each
 * injectMembers call. DaggerValidateComponent creates this injector with its presenter provider.
 */
package org.quatetra.youyan.features.account.bind.verify;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ValidateActivity_MembersInjector implements MembersInjector<ValidateActivity> {
    private final Provider<BindVerifyPresenter> presenterProvider;

    public ValidateActivity_MembersInjector(
            Provider<BindVerifyPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ValidateActivity> create(
            Provider<BindVerifyPresenter> presenterProvider) {
        return new ValidateActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ValidateActivity instance) {
        // Rejects a null activity with an explicit message. injectPresenter below has no such
        // check and also takes a fresh value from the provider on each call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            ValidateActivity instance, Provider<BindVerifyPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
