/*
 * Builds the object graph that injects a PersonActivity, taking the API service from a parent
 * AppComponent and the view from a PersonModule. The Builder requires both before build. The
 * constructor then wires the providers in dependency order: API service, repository, the
 * presenter's members injector and view, the presenter provider, and finally the activity
 * injector. inject runs that last injector, which asks the presenter provider for a
 * PersonPresenter.
 */
package org.quatetra.youyan.features.person;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.di.UpdateRepositoryFactory;

public final class DaggerPersonComponent implements PersonComponent {
  private Provider<ApiService> apiServiceProvider;

  private Provider<UpdateRepository> apiHolderProvider;

  private dagger.MembersInjector<PersonPresenter> personPresenterMembersInjector;

  private Provider<PersonContract.View2> viewProvider;

  private Provider<PersonPresenter> personPresenterProvider;

  private dagger.MembersInjector<PersonActivity> personActivityMembersInjector;

  private DaggerPersonComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Captures builder.appComponent when the component is built, so later calls on the builder do
    // not change this provider; every get calls getApiService again.
    this.apiServiceProvider = new dagger.internal.Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ApiService get() {
        // A null from the parent component stops here with a NullPointerException instead of
        // travelling on into the repository.
        return Preconditions.checkNotNull(
            appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Must follow the assignment of apiServiceProvider, because that provider object is handed
    // over here.
    this.apiHolderProvider =
        UpdateRepositoryFactory.create(MembersInjectors.noOp(), apiServiceProvider);

    this.personPresenterMembersInjector = PersonMembersInjector.create(apiHolderProvider);

    // The view comes from the module given to the builder, which PersonActivity builds around its
    // fragment.
    this.viewProvider = PersonProvideFactory.create(builder.presenterModule);

    // The presenter provider gets the view provider for the constructor and the members injector
    // that fills apiHolder afterwards.
    this.personPresenterProvider =
        PersonInjectFactory.create(personPresenterMembersInjector, viewProvider);

    this.personActivityMembersInjector =
        PersonActivity_MembersInjector.create(personPresenterProvider);
  }

  @Override
  public void inject(PersonActivity personActivity) {
    personActivityMembersInjector.injectMembers(personActivity);
  }

  public static final class Builder {
    private PersonModule presenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters must have been called, or this throws IllegalStateException naming the missing
     * type's canonical name.
     */
    public PersonComponent build() {
      if (presenterModule == null) {
        throw new IllegalStateException(PersonModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonComponent(this);
    }

    public Builder presenterModule(PersonModule presenterModule) {
      // Null is rejected at once, so the check in build only catches a setter that was never
      // called.
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
