/*
 * Wires the password-change screen. A Builder collects a PassWordActivityModule and an
 * AppComponent, and build() rejects either one if missing. initialize creates the providers in
 * dependency order: ApiService from the AppComponent, the UpdateRepository, the presenter's
 * members injector, the activity from the module, the presenter factory, and finally the injector
 * that sets PassWordActivity.presenter. inject(activity) runs that last injector.
 */
package org.quatetra.youyan.features.account.pwd;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.di.UpdateRepositoryFactory;

public final class DaggerPassWordComponent implements PassWordComponent {
	private Provider<ApiService> apiServiceProvider;
	private Provider<UpdateRepository> repositoryProvider;
	private MembersInjector<PassWordPresenter> presenterInjector;
	private Provider<PassWordActivity> activityProvider;
	private Provider<PassWordPresenter> presenterProvider;
	private MembersInjector<PassWordActivity> activityInjector;

	private DaggerPassWordComponent(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {
		// The AppComponent is captured once when this anonymous factory is built, but
		// getApiService() is called on every get(). A null result throws NullPointerException.
		this.apiServiceProvider = new Factory<ApiService>() {
			private final AppComponent appComponent = builder.appComponent;

			@Override
			public ApiService get() {
				return Preconditions.checkNotNull(
						appComponent.getApiService(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		this.repositoryProvider = UpdateRepositoryFactory.create(MembersInjectors.noOp(), this.apiServiceProvider);

		this.presenterInjector = PassWordPresenter_MembersInjector.create(this.repositoryProvider);

		// Supplies the PassWordActivity through the module, which PassWordActivity constructs with
		// itself, for use by the presenter factory below.
		this.activityProvider = PassWordActivityModule_ProvideActivityFactory.create(builder.module);

		this.presenterProvider =
				PassWordPresenter_Factory.create(this.presenterInjector, this.activityProvider);

		// Each later inject() call asks presenterProvider for a presenter through this injector.
		this.activityInjector = PassWordActivityMembersInjector.create(this.presenterProvider);
	}

	@Override
	public void inject(PassWordActivity activity) {
		activityInjector.injectMembers(activity);
	}

	public static final class Builder {
		private PassWordActivityModule module;
		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * The module is checked before appComponent, so when both are missing the exception names
		 * the module.
		 */
		public PassWordComponent build() {
			if (module == null) {
				throw new IllegalStateException(PassWordActivityModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerPassWordComponent(this);
		}

		public Builder setModule(PassWordActivityModule module) {
			// A null argument fails immediately with NullPointerException. Calling a setter again
			// replaces the stored value before build().
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder setAppComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
