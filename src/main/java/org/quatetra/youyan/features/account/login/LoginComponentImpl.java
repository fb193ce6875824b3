/*
 * Implements LoginComponent by chaining providers in initialize. The ApiService from AppComponent
 * feeds UpdateRepository, which is injected into LoginPresenter. The presenter factory combines
 * that with the view from LoginModule. Both activity injectors share this one presenter factory.
 * Builder.build requires the module and AppComponent before the constructor runs initialize.
 */
package org.quatetra.youyan.features.account.login;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.di.UpdateRepositoryFactory;
import org.quatetra.youyan.features.account.add.AddAccountActivity;
import org.quatetra.youyan.features.account.add.AddAccountActivityInjector;

public final class LoginComponentImpl implements LoginComponent {
  private Provider<ApiService> apiServiceProvider;

  private Provider<UpdateRepository> repositoryProvider;

  /**
   * Despite its name, this is the members injector that gives a LoginPresenter its repository.
   */
  private MembersInjector<LoginPresenter> presenterProvider;

  private Provider<LoginContract.View2> viewProvider;

  private Provider<LoginPresenter> presenterFactory;

  private MembersInjector<LoginActivity> loginActivityInjector;

  private MembersInjector<AddAccountActivity> addAccountInjector;

  private LoginComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Captures the builder's AppComponent when initialize runs. Each get() asks it again for the
    // ApiService and rejects a null result.
    this.apiServiceProvider = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;
      @Override
      public ApiService get() {
        return apiService();
      }
    
      public ApiService apiService() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // UpdateRepository needs no field injection, so a no-op members injector is passed.
    this.repositoryProvider =
        UpdateRepositoryFactory.create(
            MembersInjectors.noOp(), apiServiceProvider);

    this.presenterProvider =
        LoginPresenterMembersInjector.create(
            repositoryProvider);

    this.viewProvider =
        LoginModule_ProvideViewFactory.create(builder.module);

    // Presenters from this factory get both the view from LoginModule and the repository through
    // the members injector.
    this.presenterFactory =
        LoginPresenterFactory.create(
            presenterProvider, viewProvider);

    this.loginActivityInjector =
        LoginActivityMembersInjector.create(presenterFactory);

    // AddAccountActivity gets its presenter from the same factory, and so the same LoginModule
    // view.
    this.addAccountInjector =
        AddAccountActivityInjector.create(presenterFactory);
  }

  @Override
  public void inject(LoginActivity activity) {
    loginActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddAccountActivity activity) {
    addAccountInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LoginModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing part fails here with IllegalStateException naming its class, so initialize never
     * reads a null module or component.
     */
    public LoginComponent build() {
      if (module == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new LoginComponentImpl(this);
    }

    /**
     * Null is rejected as soon as it is set, before build makes its own check.
     */
    public Builder module(LoginModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
