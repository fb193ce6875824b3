/*
 * Dagger factory for PassWordPresenter. get builds a new presenter from the activity provider and
 * then runs the members injector on it, so apiManager is set only after the constructor has
 * already registered the presenter with the view.
 */
package org.quatetra.youyan.features.account.pwd;

import javax.inject.Provider;

public final class PassWordPresenter_Factory
        implements dagger.internal.Factory<PassWordPresenter> {
    private final dagger.MembersInjector<PassWordPresenter> membersInjector;
    private final Provider<PassWordActivity> activityProvider;

    public PassWordPresenter_Factory(
            dagger.MembersInjector<PassWordPresenter> membersInjector,
            Provider<PassWordActivity> activityProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public PassWordPresenter get() {
        // Each call to get returns a new presenter; this factory keeps no instance.
        return dagger.internal.MembersInjectors.injectMembers(
                membersInjector, new PassWordPresenter(activityProvider.get()));
    }

    public static dagger.internal.Factory<PassWordPresenter> create(
            dagger.MembersInjector<PassWordPresenter> membersInjector,
            Provider<PassWordActivity> activityProvider) {
        return new PassWordPresenter_Factory(membersInjector, activityProvider);
    }
}
