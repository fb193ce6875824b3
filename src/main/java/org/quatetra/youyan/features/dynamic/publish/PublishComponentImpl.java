/*
 * Implements the component by wiring a chain of providers once, at construction. The application
 * component supplies the API service, which backs the profile repository, and the presenter
 * injector puts that repository into each presenter. The module supplies the view for the
 * presenter's constructor, and the activity injector pulls a presenter from this chain. The
 * builder must receive both the module and the application component before build, or build throws
 * IllegalStateException.
 */
package org.quatetra.youyan.features.dynamic.publish;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.ProfileRepository;
import org.quatetra.youyan.di.ProfileRepositoryFactory;

public final class PublishComponentImpl implements PublishComponent {
    private Provider<ApiService> apiServiceProvider;
    private Provider<ProfileRepository> httpProvider;
    private MembersInjector<PublishPresenterImpl> presenterInjector;
    private Provider<PublishContract.PublishView> viewProvider;
    private Provider<PublishPresenterImpl> presenterProvider;
    private MembersInjector<PublishActivity> activityInjector;

    private PublishComponentImpl(PublishComponentBuilder builder) {
        assert builder != null;
            initialize(builder);
    }

    public static PublishComponentBuilder builder() {
        return new PublishComponentBuilder();
    }

    private void initialize(final PublishComponentBuilder builder) {
        // The API service is fetched from the application component on each get call. A null from
        // it fails right away with a NullPointerException through checkNotNull, so it never
        // reaches the repository.
        this.apiServiceProvider = new Factory<ApiService>() {
            private final AppComponent appComponent = builder.component;

            @Override
            public ApiService get() {
                return provideApiService();
            }

            public ApiService provideApiService() {
                return Preconditions.checkNotNull(
                        appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.httpProvider = ProfileRepositoryFactory.create(MembersInjectors.<ProfileRepository>noOp(), apiServiceProvider);
        this.presenterInjector =
                PublishPresenterImpl_MembersInjector.create(httpProvider);
        this.viewProvider = PublishModule_ProvideViewFactory.create(builder.module);
        // Order matters here: the presenter factory needs the presenter injector and the view
        // provider, and the activity injector needs the presenter factory, so each assignment
        // relies on the ones above it.
        this.presenterProvider =
                PublishPresenterImpl_Factory.create(presenterInjector, viewProvider);
        this.activityInjector =
                PublishActivityMembersInjector.create(presenterProvider);
    }


    @Override
    public void inject(PublishActivity activity) {
        activityInjector.injectMembers(activity);
    }

    public static final class PublishComponentBuilder {
        private PublishModule module;

        private AppComponent component;

        private PublishComponentBuilder() {
        }

        /**
         * The setters already reject null, so these checks catch only a setter that was never
         * called.
         */
        public PublishComponent build() {
            if (module == null) {
                throw new IllegalStateException(PublishModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new PublishComponentImpl(this);
        }

        public PublishComponentBuilder setModule(PublishModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public PublishComponentBuilder setApplicationComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }
    }

}
