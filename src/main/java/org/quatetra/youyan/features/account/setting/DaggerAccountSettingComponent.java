/*
 * Wires this screen's graph from the builder's module and AppComponent. initialize() chains
 * providers from the API service up to the activity injector, and inject() runs that injector.
 * Nothing is cached, so each injection builds a new repository and a new presenter, and creating
 * the presenter attaches it to the module's view.
 */
package org.quatetra.youyan.features.account.setting;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.di.UpdateRepositoryFactory;

public final class DaggerAccountSettingComponent implements AccountSettingComponent {
  private Provider<ApiService> apiServiceProvider;
  private Provider<UpdateRepository> userApiProvider;
  private dagger.MembersInjector<AccountSettingPresenter> presenterInjector;
  private Provider<AccountSettingContract.View> viewProvider;
  private Provider<AccountSettingPresenter> presenterProvider;
  private dagger.MembersInjector<AccountSettingActivity> activityInjector;

  private DaggerAccountSettingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each get() reads the API service from AppComponent at call time, and a null result throws
    // instead of flowing into the repository.
    this.apiServiceProvider =
        new dagger.internal.Factory<ApiService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The repository gets no field injection (noOp) and receives the API service provider through
    // its factory.
    this.userApiProvider =
        UpdateRepositoryFactory.create(
            dagger.internal.MembersInjectors.noOp(), apiServiceProvider);

    this.presenterInjector =
        AccountSettingPresenter_MembersInjector.create(userApiProvider);

    this.viewProvider =
        AccountSettingModule_ProvideViewFactory.create(builder.accountSettingModule);

    // Order matters here: each provider is built from the ones assigned above it, so moving a line
    // earlier would pass a null dependency.
    this.presenterProvider =
        AccountSettingPresenter_Factory.create(presenterInjector, viewProvider);

    this.activityInjector =
        AccountSettingActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(AccountSettingActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AccountSettingModule accountSettingModule;
    private AppComponent appComponent;

    private Builder() {}

    public AccountSettingComponent build() {
      // Both the module and AppComponent are required. build() fails at once, naming the missing
      // type, rather than leaving a provider that would throw later.
      if (accountSettingModule == null) {
        throw new IllegalStateException(
            AccountSettingModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountSettingComponent(this);
    }

    public Builder accountSettingModule(AccountSettingModule accountSettingModule) {
      this.accountSettingModule = dagger.internal.Preconditions.checkNotNull(accountSettingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
