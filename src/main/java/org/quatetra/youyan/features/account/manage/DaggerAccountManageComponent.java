/*
 * Builds the object graph for the account-manage screen and injects it into an
 * AccountManageActivity. A Builder must receive both an AccountManageModule and an AppComponent
 * before build() succeeds. initialize then chains the providers in dependency order. The
 * ApiService from the AppComponent feeds the UpdateRepository factory, and the repository feeds
 * the presenter's members injector. The module supplies the View2, and the presenter factory
 * combines the injector and the View2 for the activity injector used by inject().
 */
package org.quatetra.youyan.features.account.manage;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.di.UpdateRepositoryFactory;

public final class DaggerAccountManageComponent implements AccountManageComponent {
	private Provider<ApiService> apiServiceProvider;
	private Provider<UpdateRepository> repositoryProvider;
	private MembersInjector<AccountManagePresenter> modelInjector;
	private Provider<AccountManageContract.View2> dependencyProvider;
	private Provider<AccountManagePresenter> modelProvider;
	private MembersInjector<AccountManageActivity> activityInjector;

	private DaggerAccountManageComponent(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {
		// Asks the AppComponent for the ApiService on every get(). A null result throws
		// NullPointerException with this message instead of being passed on.
		this.apiServiceProvider = new Factory<ApiService>() {
			private final AppComponent appComponent = builder.appComponent;

			@Override
			public ApiService get() {
				return Preconditions.checkNotNull(
						appComponent.getApiService(),
						"Cannot return null from a non-@Nullable component method");
			}
		};

		// Order matters here: each create call captures provider fields assigned above it, so
		// moving a line earlier would capture null.
		this.repositoryProvider = UpdateRepositoryFactory.create(MembersInjectors.noOp(), this.apiServiceProvider);

		// This injector sets the presenter's apiService field from the repository provider, as
		// ModelMembersInjector shows.
		this.modelInjector = ModelMembersInjector.create(this.repositoryProvider);

		// The View2 comes from the module given to setModule, which build() has already checked is
		// present.
		this.dependencyProvider = ModuleProvideFactory.create(builder.module);

		this.modelProvider = PresenterFactory.create(this.modelInjector, this.dependencyProvider);

		this.activityInjector =
				AccountManageActivityMembersInjector.create(this.modelProvider);
	}

	@Override
	public void inject(AccountManageActivity activity) {
		activityInjector.injectMembers(activity);
	}

	public static final class Builder {
		private AccountManageModule module;
		private AppComponent appComponent;

		private Builder() {
		}

		/**
		 * Both dependencies are required. A missing one throws IllegalStateException naming its
		 * class, and no component is created.
		 */
		public AccountManageComponent build() {
			if (module == null) {
				throw new IllegalStateException(AccountManageModule.class.getCanonicalName() + " must be set");
			}
			if (appComponent == null) {
				throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerAccountManageComponent(this);
		}

		public Builder setModule(AccountManageModule module) {
			// checkNotNull makes a null argument fail here with NullPointerException rather than
			// later inside build().
			this.module = Preconditions.checkNotNull(module);
			return this;
		}

		public Builder setAppComponent(AppComponent appComponent) {
			this.appComponent = Preconditions.checkNotNull(appComponent);
			return this;
		}
	}
}
