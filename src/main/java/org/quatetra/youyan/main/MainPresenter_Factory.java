/*
 * Dagger factory that creates a new MainPresenter on each get call. It takes a view from the
 * provider and constructs the presenter, which registers itself with that view. It then runs the
 * members injector to fill service before returning the presenter.
 */
package org.quatetra.youyan.main;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {

    private final MembersInjector<MainPresenter> membersInjector;
    private final Provider<MainContract.View2> viewProvider;
    public MainPresenter_Factory (MembersInjector<MainPresenter> membersInjector, Provider<MainContract.View2> viewProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public MainPresenter get() {
        // The constructor runs before members are injected, so service is null for the whole
        // constructor, including the view's setPresenter callback.
        return MembersInjectors.injectMembers(membersInjector, new MainPresenter(viewProvider.get()));
    }

    /**
     * Each call returns a new factory over the given injector and view provider, with no caching.
     */
    public static Factory<MainPresenter> create(MembersInjector<MainPresenter> membersInjector, Provider<MainContract.View2> viewProvider) {
        return new MainPresenter_Factory(membersInjector, viewProvider);
    }
}
