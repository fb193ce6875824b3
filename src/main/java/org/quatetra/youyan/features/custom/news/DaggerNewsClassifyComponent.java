/*
 * Wires the news-category screen's objects: initialize builds each provider once, in dependency
 * order, and inject gives the activity its presenter. The ApiService comes from the supplied
 * AppComponent and feeds a FeedbackRepository provider, which the presenter's members injector
 * uses; the view comes from NewsClassifyModule. The presenter provider has no cache, so each
 * inject call builds a new presenter that registers itself with the module's view. The Builder
 * must receive both dependencies before build.
 */
package org.quatetra.youyan.features.custom.news;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.FeedbackRepository;
import org.quatetra.youyan.di.FeedbackRepositoryFactory;

public final class DaggerNewsClassifyComponent implements NewsClassifyComponent {
  private Provider<NewsClassifyContract.View2> viewProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<FeedbackRepository> apiComponentProvider;

  private MembersInjector<NewsClassifyPresenter> newsClassifyPresenterMembersInjector;

  private Provider<NewsClassifyPresenter> newsClassifyPresenterProvider;

  private MembersInjector<NewsClassifyActivity> newsClassifyActivityMembersInjector;

  private DaggerNewsClassifyComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Captures builder.appComponent when the provider is made. get asks it for the ApiService on
    // every call and throws NullPointerException if that returns null.
    this.apiServiceProvider = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ApiService get() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Each provider is created after the ones it takes, so reordering these assignments would hand
    // a null provider to the next create call.
    this.apiComponentProvider =
        FeedbackRepositoryFactory.create(
            MembersInjectors.<FeedbackRepository>noOp(), apiServiceProvider);

    this.newsClassifyPresenterMembersInjector =
        NewsClassifyPresenter_MembersInjector.create(apiComponentProvider);

    this.viewProvider =
        NewsClassifyModule_ProvideViewFactory.create(builder.fragmentModule);

    this.newsClassifyPresenterProvider =
        NewsClassifyPresenter_Factory.create(newsClassifyPresenterMembersInjector, viewProvider);

    this.newsClassifyActivityMembersInjector =
        NewsClassifyActivity_MembersInjector.create(newsClassifyPresenterProvider);
  }

  @Override
  public void inject(NewsClassifyActivity activity) {
    newsClassifyActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private NewsClassifyModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both setters are required. A missing one fails here with IllegalStateException naming the
     * absent type, and a null passed to a setter fails at once in checkNotNull.
     */
    public NewsClassifyComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(NewsClassifyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewsClassifyComponent(this);
    }

    public Builder setFragmentModule(NewsClassifyModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
