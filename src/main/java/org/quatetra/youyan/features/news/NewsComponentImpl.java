/*
 * Implements NewsComponent by wiring providers in dependency order. The API service from
 * AppComponent feeds a FeedbackRepository provider. The module's view feeds both the presenter
 * factory and the presenter's members injector, and the presenter provider feeds the activity
 * injector. The Builder must receive both the module and the app component before build succeeds,
 * and inject is the only entry point once the component is built.
 */
package org.quatetra.youyan.features.news;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.FeedbackRepository;
import org.quatetra.youyan.di.FeedbackRepositoryFactory;

public final class NewsComponentImpl implements NewsComponent {
  private MembersInjector<NewsActivity> activityMembersInjector;

  private Provider<NewsPresenter> presenterProvider;

  private MembersInjector<NewsPresenter> presenterMembersInjector;

  private Provider<NewsContract.View2> viewProvider;

  private Provider<FeedbackRepository> apiComponentProvider;

  private Provider<ApiService> apiServiceProvider;

  private NewsComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each field is built from providers assigned above it, so moving an assignment
   * ahead of its inputs would pass null into a factory.
   */
  private void initialize(final Builder builder) {

    // Looks up the API service from AppComponent on every get and rejects a null result with the
    // message below.
    this.apiServiceProvider = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ApiService get() {
        return createApiService();
      }

      public ApiService createApiService() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Passes a no-op members injector, so the repository factory receives only the API service
    // provider.
    this.apiComponentProvider =
        FeedbackRepositoryFactory.create(
            MembersInjectors.noOp(), apiServiceProvider);

    this.viewProvider =
        NewsModuleProvideViewFactory.create(builder.module);

    // The presenter injector gets the same view provider as the factory, so the view set in the
    // presenter's constructor is assigned again with the same module-held instance.
    this.presenterMembersInjector =
        NewsPresenterMembersInjector.create(
            apiComponentProvider, viewProvider);

    this.presenterProvider =
        NewsPresenterFactory.create(presenterMembersInjector, viewProvider);

    this.activityMembersInjector =
        NewsActivityMembersInjector.create(presenterProvider);
  }

  /**
   * Only the presenter field is filled; NewsActivity.onCreate calls this once per activity
   * creation.
   */
  @Override
  public void inject(NewsActivity newsActivity) {
    activityMembersInjector.injectMembers(newsActivity);
  }

  public static final class Builder {
    private NewsModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are mandatory; a missing one fails here with its class name rather than as a
     * null dereference during injection.
     */
    public NewsComponent build() {
      if (module == null) {
        throw new IllegalStateException(NewsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new NewsComponentImpl(this);
    }

    /**
     * checkNotNull rejects a null module at once, so build never sees a half-set builder through
     * this path.
     */
    public Builder module(NewsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
