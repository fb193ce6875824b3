/*
 * Wires the bind screen's object graph and injects it into BindActivity. The builder must receive
 * both a BindModule and an AppComponent before build(). initialize then chains the providers: the
 * ApiService from the AppComponent feeds an UpdateRepository, which the presenter injector sets on
 * BindPresenter. The module's view and that injector feed the presenter factory, whose output
 * BindActivityInjector uses for the activity. BindPresenter_Factory keeps no instance, so each
 * get() it serves builds a new presenter.
 */
package org.quatetra.youyan.features.account.bind.bind;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.di.UpdateRepositoryFactory;

public final class DaggerBindComponent implements BindActivityComponent {
  private Provider<ApiService> apiService;
  private Provider<UpdateRepository> repository;
  private MembersInjector<BindPresenter> presenterInjector;
  private Provider<BindContract.View2> viewProvider;
  private Provider<BindPresenter> presenterProvider;
  private MembersInjector<BindActivity> activityInjector;

  private DaggerBindComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Captures the AppComponent once but calls getApiService() on every get(), and a null result
    // throws.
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

    // The repository has no members to inject, so it gets a no-op injector.
    this.repository = UpdateRepositoryFactory.create(MembersInjectors.noOp(), apiService);

    // Each assignment from here on reads fields set above it. Moving one earlier would pass a null
    // provider into create.
    this.presenterInjector = BindPresenter_MembersInjector.create(repository);

    this.viewProvider = BindModule_ProvideViewFactory.create(builder.bindModule);

    this.presenterProvider = BindPresenter_Factory.create(presenterInjector, viewProvider);

    this.activityInjector = BindActivityInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(BindActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BindModule bindModule;
    private AppComponent appComponent;

    private Builder() {}

    public BindActivityComponent build() {
      // A missing module is reported here, at build time, with its class name in the message,
      // rather than on the first injection.
      if (bindModule == null) {
        throw new IllegalStateException(BindModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBindComponent(this);
    }

    public Builder bindModule(BindModule bindModule) {
      this.bindModule = Preconditions.checkNotNull(bindModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
