/*
 * Sets the presenter's apiService field from a repository provider after the presenter has been
 * built. injectMembers rejects a null presenter, while injectApiService makes the same assignment
 * without that check.
 */
package org.quatetra.youyan.features.history.check;

import javax.inject.Provider;

import dagger.MembersInjector;

import org.quatetra.youyan.di.AccountRepository;

public final class CheckHistoryPresenter_MembersInjector implements MembersInjector<CheckHistoryPresenter> {

    private final Provider<AccountRepository> apiServiceProvider;

    public CheckHistoryPresenter_MembersInjector(Provider<AccountRepository> apiServiceProvider) {
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<CheckHistoryPresenter> create(Provider<AccountRepository> apiServiceProvider) {
        return new CheckHistoryPresenter_MembersInjector(apiServiceProvider);
    }

    @Override
    public void injectMembers(CheckHistoryPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Asks the provider on every call, so each injected presenter gets whatever instance the
        // provider returns at that moment.
        instance.apiService = apiServiceProvider.get();
    }

    public static void injectApiService(CheckHistoryPresenter instance, Provider<AccountRepository> apiServiceProvider) {
        instance.apiService = apiServiceProvider.get();
    }
}
