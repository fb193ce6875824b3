/*
 * Wires the cloud-book graph by hand. The app component supplies the API service, which feeds the
 * repository; the presenter injector sets that repository on the presenter. The module supplies
 * the view for the presenter constructor, and the presenter provider feeds the activity injector.
 * Builder checks that both inputs are present before any wiring happens.
 */
package org.quatetra.youyan.features.custom.cloud;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.CategoryRepository;
import org.quatetra.youyan.di.CategoryRepositoryFactory;

public final class DaggerCloudBookComponent implements CloudBookComponent {
  private Provider<ApiService> apiServiceProvider;
  private Provider<CategoryRepository> dataSourceProvider;
  private MembersInjector<CloudBookPresenter> presenterMembersInjector;
  private Provider<CloudBookContract.View2> viewProvider;
  private Provider<CloudBookPresenter> presenterProvider;
  private MembersInjector<CloudBookActivity> activityMembersInjector;

  private DaggerCloudBookComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // The API service is read from the app component on each get, not once; a null result fails
    // there with NullPointerException.
    this.apiServiceProvider = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ApiService get() {
        return provideApiService();
      }

      public ApiService provideApiService() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Providers are created in dependency order, because each create call takes the provider made
    // before it as an argument.
    this.dataSourceProvider = CategoryRepositoryFactory.create(MembersInjectors.noOp(), apiServiceProvider);
    this.presenterMembersInjector = CloudBookPresenter_MembersInjector.create(dataSourceProvider);
    this.viewProvider = CloudBookModule_ProvideViewFactory.create(builder.cloudBookModule);
    this.presenterProvider = CloudBookPresenter_Factory.create(presenterMembersInjector, viewProvider);
    this.activityMembersInjector = CloudBookActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CloudBookActivity activity) {
    // Each injection asks presenterProvider, so calling inject twice builds two presenters, and
    // the later one registers itself with the same view.
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CloudBookModule cloudBookModule;
    private AppComponent appComponent;

    private Builder() {  
    }

    public CloudBookComponent build() {
      // A missing module or app component stops the build with IllegalStateException naming the
      // missing type.
      if (cloudBookModule == null) {
        throw new IllegalStateException(CloudBookModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCloudBookComponent(this);
    }

    public Builder cloudBookModule(CloudBookModule cloudBookModule) {
      // Passing null throws NullPointerException here, not later at build.
      this.cloudBookModule = Preconditions.checkNotNull(cloudBookModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
