/*
 * Builds the graph from an AppModule given through Builder, and build refuses to run without one.
 * initialize wraps the module in the ApiServiceFactory provider once, and getApiService calls that
 * provider's get on each call, so the factory decides whether instances are shared. inject passes
 * the ScanListener to a no-op members injector, so nothing is set on the listener.
 */
package org.quatetra.youyan;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.api.ApiService;

/**
 * Builds the application graph from AppModule. getApiService asks the module's provider each
 * time, so every call gets a newly built ApiService; ScanListener has no injected members.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Set once in initialize from the builder's module and read only by getApiService.
   */
  private Provider<ApiService> provideApiServiceProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideApiServiceProvider = ApiServiceFactory.create(builder.appModule);
  }

  @Override
  public void inject(ScanListener listener) {
    MembersInjectors.<ScanListener>noOp().injectMembers(listener);
  }

  @Override
  public ApiService getApiService() {
    return provideApiServiceProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // appModule is null only when appModule(...) was never called, because that setter rejects
      // null through checkNotNull.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
