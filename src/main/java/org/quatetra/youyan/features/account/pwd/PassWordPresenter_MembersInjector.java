/*
 * Fills PassWordPresenter.apiManager from a Provider of UpdateRepository once the presenter has
 * been constructed; this is its only injected field.
 */
package org.quatetra.youyan.features.account.pwd;

import javax.inject.Provider;

import org.quatetra.youyan.di.UpdateRepository;

public final class PassWordPresenter_MembersInjector
        implements dagger.MembersInjector<PassWordPresenter> {
    private final Provider<UpdateRepository> dataManagerProvider;

    public PassWordPresenter_MembersInjector(
            Provider<UpdateRepository> dataManagerProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static dagger.MembersInjector<PassWordPresenter> create(
            Provider<UpdateRepository> dataManagerProvider) {
        return new PassWordPresenter_MembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(PassWordPresenter instance) {
        // A null instance fails here with a descriptive message rather than at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.apiManager = dataManagerProvider.get();
    }

    /**
     * Static variant with the same field write but no null check, so a null instance throws on the
     * assignment itself.
     */
    public static void injectDataManager(
            PassWordPresenter instance, Provider<UpdateRepository> dataManagerProvider) {
        instance.apiManager = dataManagerProvider.get();
    }
}
