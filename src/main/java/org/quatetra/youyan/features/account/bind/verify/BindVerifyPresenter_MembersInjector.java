/*
 * Fills BindVerifyPresenter's injected apiClient field from a Provider once the presenter exists;
 * injectMembers rejects a null instance with NullPointerException, and the static injectApiClient
 * lets a caller set the field directly from any provider.
 */
package org.quatetra.youyan.features.account.bind.verify;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.UpdateRepository;

public final class BindVerifyPresenter_MembersInjector implements MembersInjector<BindVerifyPresenter> {
    private final Provider<UpdateRepository> apiClientProvider;

    public BindVerifyPresenter_MembersInjector(Provider<UpdateRepository> apiClientProvider) {
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
    }

    public static MembersInjector<BindVerifyPresenter> create(
            Provider<UpdateRepository> apiClientProvider) {
        return new BindVerifyPresenter_MembersInjector(apiClientProvider);
    }

    @Override
    public void injectMembers(BindVerifyPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        injectApiClient(instance, apiClientProvider);
    }

    public static void injectApiClient(
            BindVerifyPresenter instance, Provider<UpdateRepository> apiClientProvider) {
        // Writes the package-private field directly, which only works from the presenter's own
        // package; each call asks the provider for a fresh value.
        instance.apiClient = apiClientProvider.get();
    }
}
