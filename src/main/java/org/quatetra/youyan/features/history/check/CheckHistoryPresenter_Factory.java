/*
 * Builds a CheckHistoryPresenter on each get. It asks each of the four view providers for a view,
 * calls the presenter constructor with them, then runs the members injector so that apiService is
 * set. create only wraps its arguments in a new instance. Nothing is cached, so every get returns
 * a fresh presenter.
 */
package org.quatetra.youyan.features.history.check;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CheckHistoryPresenter_Factory implements Factory<CheckHistoryPresenter> {
    private final MembersInjector<CheckHistoryPresenter> membersInjector;
    private final Provider<CheckHistoryContract.EyesightView> eyesightViewProvider;
    private final Provider<CheckHistoryContract.ArchiveListView> centerCheckViewProvider;
    private final Provider<CheckHistoryContract.VisionView> visionViewProvider;
    private final Provider<CheckHistoryContract.ScreeningView> filterViewProvider;

    public CheckHistoryPresenter_Factory(
            MembersInjector<CheckHistoryPresenter> membersInjector,
            Provider<CheckHistoryContract.EyesightView> eyesightViewProvider,
            Provider<CheckHistoryContract.ArchiveListView> centerCheckViewProvider,
            Provider<CheckHistoryContract.VisionView> visionViewProvider,
            Provider<CheckHistoryContract.ScreeningView> filterViewProvider) {
        // These asserts reject null providers only when Java assertions are enabled; otherwise a
        // null is kept and fails at the first get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert eyesightViewProvider != null;
        this.eyesightViewProvider = eyesightViewProvider;
        assert centerCheckViewProvider != null;
        this.centerCheckViewProvider = centerCheckViewProvider;
        assert visionViewProvider != null;
        this.visionViewProvider = visionViewProvider;
        assert filterViewProvider != null;
        this.filterViewProvider = filterViewProvider;
    }

    @Override
    public CheckHistoryPresenter get() {
        // Injection runs after construction, so apiService is still null inside the presenter
        // constructor. The view providers are read in constructor parameter order, eyesight first.
        return MembersInjectors.injectMembers(
                membersInjector,
                new CheckHistoryPresenter(
                        eyesightViewProvider.get(),
                        centerCheckViewProvider.get(),
                        visionViewProvider.get(),
                        filterViewProvider.get()));
    }

    public static Factory<CheckHistoryPresenter> create(
            MembersInjector<CheckHistoryPresenter> membersInjector,
            Provider<CheckHistoryContract.EyesightView> eyesightViewProvider,
            Provider<CheckHistoryContract.ArchiveListView> centerCheckViewProvider,
            Provider<CheckHistoryContract.VisionView> visionViewProvider,
            Provider<CheckHistoryContract.ScreeningView> filterViewProvider) {
        return new CheckHistoryPresenter_Factory(
                membersInjector,
                eyesightViewProvider,
                centerCheckViewProvider,
                visionViewProvider,
                filterViewProvider);
    }
}
