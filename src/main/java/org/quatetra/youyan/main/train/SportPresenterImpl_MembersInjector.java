/*
 * Fills SportPresenterImpl's repository field from a provider, either through injectMembers, which
 * rejects a null target, or through the static helper, which has no null check.
 */
package org.quatetra.youyan.main.train;

import javax.inject.Provider;

import org.quatetra.youyan.di.TrainRecordRepository;

public final class SportPresenterImpl_MembersInjector implements dagger.MembersInjector<SportPresenterImpl> {
    private final Provider<TrainRecordRepository> apiProvider;

    public SportPresenterImpl_MembersInjector(
            Provider<TrainRecordRepository> apiProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(SportPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Runs after construction, so until this line the presenter's api is null and any call
        // through it would fail.
        instance.api = apiProvider.get();
    }

    public static dagger.MembersInjector<SportPresenterImpl> create(
            Provider<TrainRecordRepository> apiProvider) {
        return new SportPresenterImpl_MembersInjector(apiProvider);
    }

    public static void injectApi(SportPresenterImpl instance,
                                 Provider<TrainRecordRepository> apiProvider) {
        instance.api = apiProvider.get();
    }
}
