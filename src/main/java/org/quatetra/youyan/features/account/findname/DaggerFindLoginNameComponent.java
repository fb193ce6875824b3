/*
 * Assembles the object graph for the find-login-name screen: the builder collects a
 * FindLoginNameModule and an AppComponent, initialize wires providers from them, and inject hands
 * the activity its presenter. Wiring order matters because each provider is passed the ones
 * created before it. The API service feeds the repository, the repository feeds the presenter's
 * members injector, and that injector plus the activity provider feed the presenter provider. A
 * presenter request always builds a new presenter, so each inject call gives the activity a fresh
 * one.
 */
package org.quatetra.youyan.features.account.findname;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.di.UpdateRepositoryFactory;

public final class DaggerFindLoginNameComponent implements FindLoginNameComponent {
  private Provider<FindLoginNameActivity> activityProvider;
  private Provider<FindLoginNamePresenter> presenterProvider;
  private MembersInjector<FindLoginNameActivity> activityMembersInjector;
  private MembersInjector<FindLoginNamePresenter> presenterMembersInjector;
  private Provider<UpdateRepository> repositoryProvider;
  private Provider<ApiService> apiServiceProvider;

  /**
   * Only reachable through Builder.build, which has already checked that both dependencies are
   * set.
   */
  private DaggerFindLoginNameComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Asks the app component for the API service on every get, and throws NullPointerException
    // with this message if it returns null.
    this.apiServiceProvider = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ApiService get() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The repository factory gets a no-op members injector, so the API service provider is the
    // only real input it receives.
    this.repositoryProvider =
        UpdateRepositoryFactory.create(
            MembersInjectors.<UpdateRepository>noOp(), apiServiceProvider);

    this.presenterMembersInjector =
        FindLoginNamePresenter_MembersInjector.create(repositoryProvider);

    this.activityProvider =
        FindLoginNameModule_ProvideActivityFactory.create(builder.findLoginNameModule);

    // Must follow presenterMembersInjector and activityProvider, because this factory captures
    // both at creation time.
    this.presenterProvider =
        FindLoginNameModule_ProvidePresenterFactory.create(
            presenterMembersInjector, activityProvider);

    this.activityMembersInjector =
        FindLoginNameActivityMembersInjector.create(presenterProvider);
  }

  /**
   * Starts the whole chain: a new presenter is built around the activity, receives its repository,
   * and is stored in the activity's presenter field.
   */
  @Override
  public void inject(FindLoginNameActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private FindLoginNameModule findLoginNameModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must be called first; if either is missing, build throws IllegalStateException
     * naming that type.
     */
    public FindLoginNameComponent build() {
      if (findLoginNameModule == null) {
        throw new IllegalStateException(
            FindLoginNameModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFindLoginNameComponent(this);
    }

    /**
     * Null is rejected here with a NullPointerException, not later at build time.
     */
    public Builder findLoginNameModule(FindLoginNameModule findLoginNameModule) {
      this.findLoginNameModule = Preconditions.checkNotNull(findLoginNameModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
