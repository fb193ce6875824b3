/*
 * Injects the TrainPresenter field of a SportFragment from a provider. The instance method rejects
 * a null target, and the static helper sets the same field without that check.
 */
package org.quatetra.youyan.main.train;

import javax.inject.Provider;

import org.quatetra.youyan.main.train.train.TrainPresenter;

public final class SportFragment_MembersInjector implements dagger.MembersInjector<SportFragment> {
    private final Provider<TrainPresenter> trainPresenterProvider;

    public SportFragment_MembersInjector(
            Provider<TrainPresenter> trainPresenterProvider) {
        assert trainPresenterProvider != null;
        this.trainPresenterProvider = trainPresenterProvider;
    }

    @Override
    public void injectMembers(SportFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is called on each injection; whether that yields a new presenter depends on
        // the provider's scope.
        instance.trainPresenter = trainPresenterProvider.get();
    }

    public static dagger.MembersInjector<SportFragment> create(
            Provider<TrainPresenter> trainPresenterProvider) {
        return new SportFragment_MembersInjector(trainPresenterProvider);
    }

    public static void injectTrainPresenter(SportFragment instance,
                                            Provider<TrainPresenter> trainPresenterProvider) {
        instance.trainPresenter = trainPresenterProvider.get();
    }
}
