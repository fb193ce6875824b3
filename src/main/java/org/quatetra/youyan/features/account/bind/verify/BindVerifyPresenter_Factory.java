/*
 * Builds a BindVerifyPresenter for Dagger in two steps: it constructs the presenter with the view
 * taken from viewProvider, then runs membersInjector on the new instance to fill its @Inject
 * fields. Each get call yields a new presenter, and the asserts reject null collaborators when
 * assertions are enabled.
 */
package org.quatetra.youyan.features.account.bind.verify;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BindVerifyPresenter_Factory implements Factory<BindVerifyPresenter> {

    private final MembersInjector<BindVerifyPresenter> membersInjector;
    private final Provider<ValidateContract.View2> viewProvider;


    public BindVerifyPresenter_Factory(MembersInjector<BindVerifyPresenter> membersInjector,
                                                Provider<ValidateContract.View2> viewProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public BindVerifyPresenter get() {
        return createPresenter();
    }

    /**
     * Order matters: the constructor runs and calls setPresenter on the view before the injector
     * sets apiClient.
     */
    public BindVerifyPresenter createPresenter() {
        return MembersInjectors.injectMembers(
                membersInjector, new BindVerifyPresenter(viewProvider.get()));
    }

    public static Factory<BindVerifyPresenter> create(
            MembersInjector<BindVerifyPresenter> membersInjector, Provider<ValidateContract.View2> viewProvider) {
        return new BindVerifyPresenter_Factory(membersInjector, viewProvider);
    }
}
