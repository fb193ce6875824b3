/*
 * Sets MainPresenter's service field from a provider, either through injectMembers after
 * construction or through the static injectService helper.
 */
package org.quatetra.youyan.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.UpdateRepository;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {

    private final Provider<UpdateRepository> serviceProvider;
    public MainPresenter_MembersInjector (Provider<UpdateRepository> serviceProvider) {
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    public static MembersInjector<MainPresenter> create(Provider<UpdateRepository> serviceProvider) {
        return new MainPresenter_MembersInjector(serviceProvider);
    }

    @Override
    public void injectMembers(MainPresenter instance) {
        // Rejects null explicitly, while injectService would instead hit a NullPointerException on
        // the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls the provider on every injection, so whether presenters share a repository depends
        // on that provider's scope.
        instance.service = serviceProvider.get();
    }

    public static void injectService(MainPresenter instance, Provider<UpdateRepository> serviceProvider) {
        instance.service = serviceProvider.get();
    }
}
