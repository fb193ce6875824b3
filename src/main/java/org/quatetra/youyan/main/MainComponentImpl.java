/*
 * Wires MainActivity's presenters. The builder collects five feature modules and the app
 * component, and build refuses to continue unless all six are set. initialize then chains
 * providers from the app component's API service through repositories and presenter member
 * injectors up to the activity injector, which inject uses to fill the activity's fields. Each
 * presenter provider pairs a repository-backed members injector with a view drawn from its module,
 * and the me and main presenters share one update repository provider. The dynamic and train
 * module setters only null-check their argument and keep nothing.
 */
package org.quatetra.youyan.main;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.PayRepository;
import org.quatetra.youyan.di.PayRepositoryFactory;
import org.quatetra.youyan.di.TrainRecordRepository;
import org.quatetra.youyan.di.TrainRecordRepositoryFactory;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.di.UpdateRepositoryFactory;
import org.quatetra.youyan.di.VersionRepository;
import org.quatetra.youyan.di.VersionRepositoryFactory;
import org.quatetra.youyan.features.dynamic.DynamicModule;
import org.quatetra.youyan.main.instrument.InstrumentContract;
import org.quatetra.youyan.main.instrument.InstrumentModule;
import org.quatetra.youyan.main.instrument.InstrumentModule_ProvideViewFactory;
import org.quatetra.youyan.main.instrument.InstrumentPresenter;
import org.quatetra.youyan.main.instrument.InstrumentPresenter_Factory;
import org.quatetra.youyan.main.instrument.InstrumentPresenter_MembersInjector;
import org.quatetra.youyan.main.me.MeContract;
import org.quatetra.youyan.main.me.MeModule;
import org.quatetra.youyan.main.me.MeModule_ProvideViewFactory;
import org.quatetra.youyan.main.me.MePresenter;
import org.quatetra.youyan.main.me.MePresenter_Factory;
import org.quatetra.youyan.main.me.MePresenter_MembersInjector;
import org.quatetra.youyan.main.shop.ShopContract;
import org.quatetra.youyan.main.shop.ShopModule;
import org.quatetra.youyan.main.shop.ShopModule_ProvideViewFactory;
import org.quatetra.youyan.main.shop.ShopPresenter;
import org.quatetra.youyan.main.shop.ShopPresenter_Factory;
import org.quatetra.youyan.main.shop.ShopPresenter_MembersInjector;
import org.quatetra.youyan.main.train.SportContract;
import org.quatetra.youyan.main.train.SportPresenterImpl;
import org.quatetra.youyan.main.train.SportPresenterImpl_Factory;
import org.quatetra.youyan.main.train.SportPresenterImpl_MembersInjector;
import org.quatetra.youyan.main.train.SportViewModule;
import org.quatetra.youyan.main.train.SportViewModule_ProvideViewFactory;
import org.quatetra.youyan.main.train.train.TrainModule;

public final class MainComponentImpl implements MainComponent {

    private Provider<VersionRepository> versionRepositoryProvider;
    private Provider<ApiService> apiServiceProvider;
    private MembersInjector<InstrumentPresenter> instrumentPresenterMembersInjector;
    private Provider<InstrumentContract.View> instrumentViewProvider;
    private Provider<InstrumentPresenter> instrumentPresenterProvider;
    private Provider<UpdateRepository> updateRepositoryProvider;
    private MembersInjector<MePresenter> mePresenterMembersInjector;
    private Provider<MeContract.View2> meViewProvider;
    private Provider<MePresenter> mePresenterProvider;
    private Provider<PayRepository> payRepositoryProvider;
    private MembersInjector<ShopPresenter> shopPresenterMembersInjector;
    private Provider<ShopContract.View2> shopViewProvider;
    private Provider<ShopPresenter> shopPresenterProvider;
    private Provider<TrainRecordRepository> trainRecordRepositoryProvider;
    private MembersInjector<SportPresenterImpl> sportPresenterImplMembersInjector;
    private Provider<SportContract.SportView> sportViewProvider;
    private Provider<SportPresenterImpl> sportPresenterImplProvider;
    private MembersInjector<MainPresenter> mainPresenterMembersInjector;
    private Provider<MainContract.View2> mainViewProvider;
    private Provider<MainPresenter> mainPresenterProvider;
    private MembersInjector<MainActivity> mainActivityMembersInjector;

    /**
     * Only Builder.build can call this, after every required module has been checked; all wiring
     * happens once, in initialize.
     */
    private MainComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Captures the app component once. Each get then asks it for the API service and throws
        // with the quoted message if it returns null.
        this.apiServiceProvider = new Factory<ApiService>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public ApiService get() {
                return Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The repository needs no member injection of its own and takes the API service provider;
        // it then backs the instrument presenter's injected members.
        this.versionRepositoryProvider = VersionRepositoryFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.instrumentPresenterMembersInjector = InstrumentPresenter_MembersInjector.create(versionRepositoryProvider);

        // The view comes from the InstrumentModule passed to the builder.
        this.instrumentViewProvider = InstrumentModule_ProvideViewFactory.create(builder.instrumentModule);

        // Combines the presenter's members injector with its view provider, so every presenter
        // from this provider gets its repository from versionRepositoryProvider.
        this.instrumentPresenterProvider = InstrumentPresenter_Factory.create(instrumentPresenterMembersInjector, instrumentViewProvider);

        // This single update repository provider is reused for both MePresenter and MainPresenter.
        this.updateRepositoryProvider = UpdateRepositoryFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.mePresenterMembersInjector = MePresenter_MembersInjector.create(updateRepositoryProvider);

        this.meViewProvider = MeModule_ProvideViewFactory.create(builder.meModule);

        this.mePresenterProvider = MePresenter_Factory.create(mePresenterMembersInjector, meViewProvider);

        // The pay repository backs only the shop presenter.
        this.payRepositoryProvider = PayRepositoryFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.shopPresenterMembersInjector = ShopPresenter_MembersInjector.create(payRepositoryProvider);

        this.shopViewProvider = ShopModule_ProvideViewFactory.create(builder.shopModule);

        this.shopPresenterProvider = ShopPresenter_Factory.create(shopPresenterMembersInjector, shopViewProvider);

        // The train record repository backs only the sport presenter.
        this.trainRecordRepositoryProvider = TrainRecordRepositoryFactory.create(MembersInjectors.noOp(), apiServiceProvider);
        this.sportPresenterImplMembersInjector = SportPresenterImpl_MembersInjector.create(trainRecordRepositoryProvider);

        this.sportViewProvider = SportViewModule_ProvideViewFactory.create(builder.sportViewModule);

        this.sportPresenterImplProvider = SportPresenterImpl_Factory.create(sportPresenterImplMembersInjector, sportViewProvider);
        // Shares updateRepositoryProvider with MePresenter instead of creating a second one.
        this.mainPresenterMembersInjector = MainPresenter_MembersInjector.create(updateRepositoryProvider);
        this.mainViewProvider = MainModule_ProvideViewFactory.create(builder.mainModule);
        this.mainPresenterProvider = MainPresenter_Factory.create(mainPresenterMembersInjector, mainViewProvider);
        // The argument order must match MainActivityMembersInjector.create (instrument, me, shop,
        // sport, main); a swap would assign a presenter to the wrong field.
        this.mainActivityMembersInjector = MainActivityMembersInjector.create(instrumentPresenterProvider, mePresenterProvider, shopPresenterProvider, sportPresenterImplProvider, mainPresenterProvider);
    }


    /**
     * This class keeps no presenter itself, so every call asks each provider again through the
     * activity injector.
     */
    @Override
    public void inject(MainActivity activity) {
        mainActivityMembersInjector.injectMembers(activity);

    }

    /**
     * Only reachable through builder(). Each setter rejects null at once, so a missing module
     * shows up in build and not later during injection.
     */
    public static final class Builder {
        private InstrumentModule instrumentModule;
        private MeModule meModule;
        private ShopModule shopModule;
        private SportViewModule sportViewModule;
        private MainModule mainModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The checks run in a fixed order, and the first module still missing is named in the
         * exception. Example: with everything set but the app component, the message names
         * AppComponent.
         */
        public MainComponent build() {
            if (instrumentModule == null) {
                throw new IllegalStateException(InstrumentModule.class.getCanonicalName() + " must be set");
            }
            if (meModule == null) {
                throw new IllegalStateException(MeModule.class.getCanonicalName() + " must be set");
            }
            if (shopModule == null) {
                throw new IllegalStateException(ShopModule.class.getCanonicalName() + " must be set");
            }
            if (sportViewModule == null) {
                throw new IllegalStateException(SportViewModule.class.getCanonicalName() + " must be set");
            }
            if (mainModule == null) {
                throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new MainComponentImpl(this);
        }

        public Builder mainModule(MainModule mainModule) {
            this.mainModule = Preconditions.checkNotNull(mainModule);
            return this;
        }

        public Builder instrumentModule(InstrumentModule instrumentModule) {
            this.instrumentModule = Preconditions.checkNotNull(instrumentModule);
            return this;
        }

        /**
         * Only null-checks the module and stores nothing, so it has no effect on the providers
         * that are built.
         */
        @Deprecated
        public Builder dynamicModule(DynamicModule dynamicModule) {
            Preconditions.checkNotNull(dynamicModule);
            return this;
        }

        public Builder shopModule(ShopModule shopModule) {
            this.shopModule = Preconditions.checkNotNull(shopModule);
            return this;
        }

        public Builder meModule(MeModule meModule) {
            this.meModule = Preconditions.checkNotNull(meModule);
            return this;
        }

        public Builder sportViewModule(SportViewModule sportViewModule) {
            this.sportViewModule = Preconditions.checkNotNull(sportViewModule);
            return this;
        }

        /**
         * Like dynamicModule, it validates its argument but keeps nothing.
         */
        @Deprecated
        public Builder trainModule(TrainModule trainModule) {
            Preconditions.checkNotNull(trainModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
