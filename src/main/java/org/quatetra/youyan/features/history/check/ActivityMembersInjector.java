/*
 * Fills a CheckHistoryActivity's presenter field from a Provider of CheckHistoryPresenter. This
 * happens either through an injector instance made by create or through the static injectProvider.
 */
package org.quatetra.youyan.features.history.check;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityMembersInjector implements MembersInjector<CheckHistoryActivity> {
    private final Provider<CheckHistoryPresenter> provider;

    public ActivityMembersInjector(Provider<CheckHistoryPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public void injectMembers(CheckHistoryActivity instance) {
        // A null activity fails here with NullPointerException, while the static injectProvider
        // has no such check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the provider again, so whether activities share a presenter depends
            // on the provider.
            instance.presenter = this.provider.get();
        }
    }

    public static MembersInjector<CheckHistoryActivity> create(Provider<CheckHistoryPresenter> provider) {
        return new ActivityMembersInjector(provider);
    }

    public static void injectProvider(CheckHistoryActivity instance, Provider<CheckHistoryPresenter> provider) {
        instance.presenter = provider.get();
    }
}
