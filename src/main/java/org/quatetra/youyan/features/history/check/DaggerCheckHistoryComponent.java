/*
 * Wires the check-history screen from a CheckHistoryModule and an AppComponent given to the
 * builder. initialize chains providers from the app's ApiService through the account repository
 * and presenter member injection, then adds the four module views and the presenter factory.
 * inject hands a CheckHistoryActivity to a members injector built on the presenter provider. Every
 * provider is created once in initialize, and none here caches what it returns.
 */
package org.quatetra.youyan.features.history.check;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.AccountRepository;
import org.quatetra.youyan.di.AccountRepositoryFactory;

public final class DaggerCheckHistoryComponent implements CheckHistoryComponent {
    private Provider<ApiService> apiServiceProvider;
    private Provider<AccountRepository> apiComponentProvider;
    private MembersInjector<CheckHistoryPresenter> membersInjector;
    private Provider<CheckHistoryContract.EyesightView> eyesightViewProvider;
    private Provider<CheckHistoryContract.ArchiveListView> centerCheckViewProvider;
    private Provider<CheckHistoryContract.VisionView> visionViewProvider;
    private Provider<CheckHistoryContract.ScreeningView> filterViewProvider;
    private Provider<CheckHistoryPresenter> presenterProvider;
    private MembersInjector<CheckHistoryActivity> activityInjector;

    private DaggerCheckHistoryComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is built from ones created above it, so the repository needs
     * apiServiceProvider, and the presenter factory needs the injector and all four view
     * providers.
     */
    private void initialize(final Builder builder) {
        this.apiServiceProvider =
                new Factory<ApiService>() {
                    // The app component is captured once; each get then asks it for the ApiService
                    // and throws NullPointerException if it returns null.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ApiService get() {
                        return Preconditions.checkNotNull(
                                appComponent.getApiService(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // The repository gets a no-op members injector, so the ApiService provider is its only
        // input.
        this.apiComponentProvider =
                AccountRepositoryFactory.create(MembersInjectors.noOp(), apiServiceProvider);

        this.membersInjector = CheckHistoryPresenter_MembersInjector.create(apiComponentProvider);

        this.eyesightViewProvider = ModuleEyesightViewFactory.create(builder.module);

        this.centerCheckViewProvider = ModuleCenterCheckViewFactory.create(builder.module);

        this.visionViewProvider = ModuleVisionViewFactory.create(builder.module);

        this.filterViewProvider = ModuleFilterViewFactory.create(builder.module);

        this.presenterProvider =
                CheckHistoryPresenter_Factory.create(
                        membersInjector,
                        eyesightViewProvider,
                        centerCheckViewProvider,
                        visionViewProvider,
                        filterViewProvider);

        // The activity injector gets the presenter provider, so an injection can obtain a
        // presenter built through the chain above.
        this.activityInjector = ActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(CheckHistoryActivity activity) {
        activityInjector.injectMembers(activity);
    }

    public static final class Builder {
        private CheckHistoryModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both the module and the appComponent must be set first, or build throws
         * IllegalStateException naming the missing type; the setters reject null at once.
         */
        public CheckHistoryComponent build() {
            if (module == null) {
                throw new IllegalStateException(
                        CheckHistoryModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCheckHistoryComponent(this);
        }

        public Builder module(CheckHistoryModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
