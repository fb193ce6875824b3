/*
 * Builds the provider graph for the dynamic feed and injects a presenter into either
 * DynamicActivity or UserTweetsActivity. initialize passes the app component's ApiService into a
 * ProfileRepository provider and that into the presenter injector. Together with the module's
 * view, this forms one presenter provider that both activity injectors share. The Builder requires
 * a DynamicModule and an AppComponent, and build returns the component typed as DynamicComponent2.
 */
package org.quatetra.youyan.features.dynamic;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.ProfileRepository;
import org.quatetra.youyan.di.ProfileRepositoryFactory;
import org.quatetra.youyan.features.dynamic.usertweets.UserTweetsActivity;
import org.quatetra.youyan.features.dynamic.usertweets.UserTweetsActivityMembersInjector;

public final class DynamicComponent implements DynamicComponent2 {
  private Provider<ApiService> apiService;
  private Provider<ProfileRepository> serviceProvider;
  private MembersInjector<DynamicPresenter> presenterInjector;
  private Provider<DynamicContract.View2> viewProvider;
  private Provider<DynamicPresenter> presenterProvider;
  private MembersInjector<DynamicActivity> activityInjector;
  private MembersInjector<UserTweetsActivity> userTweetsInjector;

  private DynamicComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Keeps the app component captured from the builder. Every get() asks it again for the
    // ApiService and throws NullPointerException if it returns null.
    this.apiService = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ApiService get() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The repository factory receives a no-op members injector alongside the ApiService provider.
    this.serviceProvider =
        ProfileRepositoryFactory.create(MembersInjectors.<ProfileRepository>noOp(), apiService);

    this.presenterInjector =
        DynamicPresenter_MembersInjector.create(serviceProvider);

    this.viewProvider =
        DynamicModule_ProvideViewFactory.create(builder.module);

    this.presenterProvider =
        DynamicPresenter_Factory.create(presenterInjector, viewProvider);

    this.activityInjector =
        DynamicActivity_MembersInjector.create(presenterProvider);

    // Both activity injectors use the same presenterProvider, so UserTweetsActivity gets its
    // presenter from the same module view as DynamicActivity.
    this.userTweetsInjector =
        UserTweetsActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(DynamicActivity activity) {
    activityInjector.injectMembers(activity);
  }

  @Override
  public void inject(UserTweetsActivity activity) {
    userTweetsInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DynamicModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public DynamicComponent2 build() {
      // A missing module or app component is reported here with IllegalStateException; the setters
      // already reject null with NullPointerException.
      if (module == null) {
        throw new IllegalStateException(DynamicModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DynamicComponent(this);
    }

    public Builder setModule(DynamicModule dynamicModule) {
      this.module = Preconditions.checkNotNull(dynamicModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
