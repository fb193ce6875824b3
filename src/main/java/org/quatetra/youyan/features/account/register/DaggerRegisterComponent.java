/*
 * Builds the object graph that gives a RegisterActivity its presenter, taking the ApiService from
 * a parent AppComponent and the activity itself from a RegisterModule. The Builder must receive
 * both before build() accepts it. initialize then wires the providers so each one depends only on
 * providers made before it: ApiService, then UpdateRepository, then the activity, then the
 * presenter's injector and factory, and last the activity's injector. injectMembers is the one
 * entry point, and it fills the activity's presenter field.
 */
package org.quatetra.youyan.features.account.register;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.di.UpdateRepositoryFactory;

public final class DaggerRegisterComponent implements RegisterComponent {
  /**
   * Supplies the UpdateRepository that ends up in RegisterPresenter.apiClient; it is built on top
   * of apiServiceProvider.
   */
  private Provider<UpdateRepository> apiClientProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<RegisterActivity> activityProvider;

  private MembersInjector<RegisterPresenter> presenterMembersInjector;

  private Provider<RegisterPresenter> presenterProvider;

  private MembersInjector<RegisterActivity> activityMembersInjector;

  private DaggerRegisterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of these assignments matters: each create call reads fields assigned above it, so
   * moving a line earlier would pass a null provider in.
   */
  private void initialize(final Builder builder) {
    this.apiServiceProvider =
        new Factory<ApiService>() {
          // Captures the AppComponent once, when the provider is built; each get() asks it again
          // for the ApiService and throws NullPointerException with the given message if it
          // returns null.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The no-op members injector means the repository gets nothing beyond what its factory passes
    // in, here the ApiService provider.
    this.apiClientProvider = UpdateRepositoryFactory.create(
          MembersInjectors.<UpdateRepository>noOp(), apiServiceProvider);

    this.activityProvider =
        RegisterModule_ProvideActivityFactory.create(builder.registerModule);

    this.presenterMembersInjector =
        RegisterPresenter_MembersInjector.create(
            apiClientProvider, activityProvider);

    // This factory keeps no instance, so every get() builds a fresh RegisterPresenter, which means
    // one new presenter per injectMembers call.
    this.presenterProvider =
        RegisterPresenter_Factory.create(
                presenterMembersInjector, activityProvider);

    this.activityMembersInjector =
        RegisterActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RegisterModule registerModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type if either dependency was never set; the
     * two setters can be called in either order.
     */
    public RegisterComponent build() {
      if (registerModule == null) {
        throw new IllegalStateException(
            RegisterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName()
                + " must be set");
      }
      return new DaggerRegisterComponent(this);
    }

    public Builder registerModule(RegisterModule registerModule) {
      // checkNotNull rejects null here, so a null module fails at this setter rather than later at
      // build().
      this.registerModule = Preconditions.checkNotNull(registerModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
