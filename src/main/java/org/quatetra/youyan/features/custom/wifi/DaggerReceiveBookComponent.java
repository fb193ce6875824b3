/*
 * Wires the receive-book screen. initialize builds a chain of providers once per component: the
 * app component's ApiService feeds the repository, the repository feeds the presenter injector,
 * and that injector and the module's view feed the presenter factory and then the activity
 * injector. inject runs this chain on an activity. Each inject call asks presenterProvider for a
 * presenter, and building that presenter also hands it to the module's view. The Builder needs
 * both a ReceiveBookModule and an AppComponent before build succeeds.
 */
package org.quatetra.youyan.features.custom.wifi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.CategoryRepository;
import org.quatetra.youyan.di.CategoryRepositoryFactory;
import org.quatetra.youyan.engine.server.LocalHttpServerProvider;

public final class DaggerReceiveBookComponent implements ReceiveBookComponent {
  private Provider<ApiService> apiService;
  private Provider<CategoryRepository> contentService;
  private MembersInjector<ReceiveBookPresenter> presenterInjector;
  private Provider<ReceiveBookContract.View2> viewProvider;
  private Provider<ReceiveBookPresenter> presenterProvider;
  private MembersInjector<ReceiveBookActivity> activityInjector;

  private DaggerReceiveBookComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Reads builder.appComponent once here. Each get() asks it again for the ApiService and throws
    // NullPointerException with the given message if it returns null.
    this.apiService = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ApiService get() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.contentService =
        CategoryRepositoryFactory.create(MembersInjectors.<CategoryRepository>noOp(), apiService);

    // The presenter injector takes whatever LocalHttpServerProvider.getInstance() returns as its
    // server provider, together with the repository provider.
    this.presenterInjector =
        ReceiveBookPresenter_MembersInjector.create(
            LocalHttpServerProvider.getInstance(), contentService);

    this.viewProvider =
        ReceiveBookModule_ProvideViewFactory.create(builder.module);

    // The order matters: presenterInjector and viewProvider must exist before the presenter
    // factory, and that factory must exist before the activity injector that uses it.
    this.presenterProvider =
        ReceiveBookPresenter_Factory.create(presenterInjector, viewProvider);

    this.activityInjector =
        ReceiveBookActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(ReceiveBookActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ReceiveBookModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public ReceiveBookComponent build() {
      // Both checks run at build time, so a missing module or app component fails here with
      // IllegalStateException instead of later during injection.
      if (module == null) {
        throw new IllegalStateException(
            ReceiveBookModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerReceiveBookComponent(this);
    }

    public Builder setModule(ReceiveBookModule receiveBookModule) {
      // A null argument is rejected at once by checkNotNull with a NullPointerException.
      this.module = Preconditions.checkNotNull(receiveBookModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
