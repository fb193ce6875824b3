/*
 * Assembles the count screen's object graph from a CountModule and an AppComponent and injects
 * CountActivity with it. initialize chains providers: the API service from the app component feeds
 * the repository, the module's view feeds the presenter's injector and factory, and the presenter
 * factory feeds the activity injector. The builder must be given both inputs before build.
 */
package org.quatetra.youyan.features.count;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.VersionRepository;
import org.quatetra.youyan.di.VersionRepositoryFactory;

public final class DaggerCountActivityComponent implements CountActivityComponent {
  private MembersInjector<CountPresenter> presenterInjector;
  private Provider<CountPresenter> presenterProvider;
  private MembersInjector<CountActivity> activityInjector;
  private Provider<ApiService> apiServiceProvider;
  private Provider<VersionRepository> serviceHolderProvider;
  private Provider<CountContract.View2> viewProvider;

  private DaggerCountActivityComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each provider is made from ones created above it, so reordering these steps would pass a
   * still-null field to a later create.
   */
  private void initialize(final Builder builder) {  
    this.apiServiceProvider = new Factory<ApiService>() {
      private final AppComponent component = builder.component;

      @Override
      public ApiService get() {
        // A null ApiService from the app component becomes a NullPointerException at first use.
        return Preconditions.checkNotNull(
                component.getApiService(),
                "Cannot return null from a non-@Nullable component method");
      }
    };

    // The repository gets a no-op members injector, so it is built only from the API service
    // provider.
    this.serviceHolderProvider =
        VersionRepositoryFactory.create(
            MembersInjectors.<VersionRepository>noOp(), apiServiceProvider);

    this.viewProvider = CountModule_ProvideViewFactory.create(builder.module);

    this.presenterInjector =
        CountPresenter_MembersInjector.create(serviceHolderProvider, viewProvider);

    this.presenterProvider = CountPresenter_Factory.create(presenterInjector, viewProvider);

    this.activityInjector =
        org.quatetra.youyan.features.count.CountActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CountActivity activity) {  
    // Each inject call asks the presenter factory for a new presenter and stores it on the
    // activity.
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private CountModule module;
    private AppComponent component;

    private Builder() {  
    }

    public CountActivityComponent build() {
      // A missing input fails here with IllegalStateException naming its type; the setters already
      // refuse null values.
      if (module == null) {
        throw new IllegalStateException(CountModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCountActivityComponent(this);
    }

    public Builder setModule(CountModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
