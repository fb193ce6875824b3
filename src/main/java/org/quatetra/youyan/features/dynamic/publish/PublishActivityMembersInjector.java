/*
 * Fills the activity's presenter field from a provider. The component calls injectMembers once per
 * inject call, and each call asks the provider for a presenter.
 */
package org.quatetra.youyan.features.dynamic.publish;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishActivityMembersInjector implements MembersInjector<PublishActivity> {
    private final Provider<PublishPresenterImpl> presenterProvider;

    public PublishActivityMembersInjector(Provider<PublishPresenterImpl> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PublishActivity> create(Provider<PublishPresenterImpl> presenterProvider) {
        return new PublishActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PublishActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Sets the same field from a passed provider, without the null check on the activity that
     * injectMembers makes.
     */
    public static void injectPresenter(PublishActivity instance, Provider<PublishPresenterImpl> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
