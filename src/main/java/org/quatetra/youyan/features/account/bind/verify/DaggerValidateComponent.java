/*
 * Builds the verification screen's object graph and injects a BindVerifyPresenter into
 * ValidateActivity. build() requires both a BindVerifyModule and an AppComponent. initialize then
 * chains providers in order: the ApiService from the AppComponent, an UpdateRepository built on
 * it, and an injector that hands that repository to the presenter. After those come the module's
 * view, the presenter factory, and finally the activity injector. Each inject call asks the
 * presenter provider for a presenter bound to the view that the module holds.
 */
package org.quatetra.youyan.features.account.bind.verify;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.di.UpdateRepositoryFactory;

public final class DaggerValidateComponent implements ValidateComponent {
  private Provider<ApiService> apiService;
  private Provider<UpdateRepository> repository;
  private MembersInjector<BindVerifyPresenter> presenterInjector;
  private Provider<ValidateContract.View2> viewProvider;
  private Provider<BindVerifyPresenter> presenterProvider;
  private MembersInjector<ValidateActivity> activityInjector;

  private DaggerValidateComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The AppComponent is captured once, but getApiService() is called on every get(), and a null
    // answer throws.
    this.apiService =
        new Factory<ApiService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The repository has no members to inject, hence the no-op injector.
    this.repository = UpdateRepositoryFactory.create(MembersInjectors.noOp(), apiService);

    this.presenterInjector = BindVerifyPresenter_MembersInjector.create(repository);

    this.viewProvider = BindVerifyModule_ProvideViewFactory.create(builder.bindVerifyModule);

    // Each assignment reads providers set above it. Reordering them would pass null into a create
    // call.
    this.presenterProvider = BindVerifyPresenter_Factory.create(presenterInjector, viewProvider);

    this.activityInjector = ValidateActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ValidateActivity activity) {
    // Sets ValidateActivity.presenter through the activity injector. Calling inject again replaces
    // it with whatever the provider returns next.
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BindVerifyModule bindVerifyModule;
    private AppComponent appComponent;

    private Builder() {}

    public ValidateComponent build() {
      // Both checks run before construction, so a missing module fails here with its class name in
      // the message.
      if (bindVerifyModule == null) {
        throw new IllegalStateException(BindVerifyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerValidateComponent(this);
    }

    public Builder bindVerifyModule(BindVerifyModule bindVerifyModule) {
      this.bindVerifyModule = Preconditions.checkNotNull(bindVerifyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
