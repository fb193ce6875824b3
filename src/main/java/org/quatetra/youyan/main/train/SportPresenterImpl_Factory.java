/*
 * Builds a new SportPresenterImpl on each get: the constructor receives the view from its
 * provider, then the members injector fills the repository field.
 */
package org.quatetra.youyan.main.train;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SportPresenterImpl_Factory implements dagger.internal.Factory<SportPresenterImpl> {
    private final dagger.MembersInjector<SportPresenterImpl> sportPresenterImplMembersInjector;
    private final Provider<SportContract.SportView> viewProvider;

    public SportPresenterImpl_Factory(dagger.MembersInjector<SportPresenterImpl> sportPresenterImplMembersInjector, Provider<SportContract.SportView> viewProvider) {
        assert sportPresenterImplMembersInjector != null;
        this.sportPresenterImplMembersInjector = sportPresenterImplMembersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public SportPresenterImpl get() {
        return newPresenter();
    }

    public SportPresenterImpl newPresenter() {
        // Injection runs on the finished object, so the constructor, which calls setPresenter on
        // the view, runs before api is set; injectMembers returns the same instance.
        return MembersInjectors.injectMembers(sportPresenterImplMembersInjector, new SportPresenterImpl(viewProvider.get()));
    }

    public static dagger.internal.Factory<SportPresenterImpl> create(dagger.MembersInjector<SportPresenterImpl> sportPresenterImplMembersInjector, Provider<SportContract.SportView> viewProvider) {
        return new SportPresenterImpl_Factory(sportPresenterImplMembersInjector, viewProvider);
    }
}
