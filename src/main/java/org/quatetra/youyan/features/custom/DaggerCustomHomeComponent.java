/*
 * Assembles the object graph for the custom home screen. initialize chains the providers so that
 * one inject call asks the activity injector for a presenter. The presenter factory takes the
 * fragment from the module, builds the presenter and fills its two repositories, each built on the
 * ApiService taken from AppComponent. It then attaches the presenter to the fragment. Builder
 * requires both the module and AppComponent before build.
 */
package org.quatetra.youyan.features.custom;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.CategoryRepository;
import org.quatetra.youyan.di.CategoryRepositoryFactory;
import org.quatetra.youyan.di.FeedbackRepository;
import org.quatetra.youyan.di.FeedbackRepositoryFactory;

public final class DaggerCustomHomeComponent implements CustomHomeComponent {  

  private Provider<ApiService> apiServiceProvider;  

  private Provider<FeedbackRepository> apiProvider;  

  private Provider<CategoryRepository> bookServiceProvider;  

  private MembersInjector<CustomHomePresenter> presenterMembersInjector;  

  private Provider<CustomHomeContract.View2> viewProvider;  

  private Provider<CustomHomePresenter> presenterProvider;  

  private MembersInjector<CustomHomeActivity> activityMembersInjector;  

  private DaggerCustomHomeComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();  
  }

  private void initialize(final Builder builder) {  

    // Captures AppComponent at initialization, reads ApiService from it on every get and rejects a
    // null result with a NullPointerException; both repository factories below use this provider.
    this.apiServiceProvider =
        new Factory() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Object get() {

            return provideApiService();
          }

          public ApiService provideApiService() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");  
          }
        };

    // The no-op member injectors mean nothing is injected into the repositories' fields after they
    // are created.
    this.apiProvider = FeedbackRepositoryFactory.create(
        MembersInjectors.<FeedbackRepository>noOp(), apiServiceProvider);

    this.bookServiceProvider = CategoryRepositoryFactory.create(
        MembersInjectors.<CategoryRepository>noOp(), apiServiceProvider);

    this.presenterMembersInjector = CustomHomePresenter_MembersInjector.create(
        apiProvider, bookServiceProvider);

    this.viewProvider =
        CustomHomeModule_ProvideViewFactory.create(builder.homeModule);

    // presenterProvider is the bare factory with no caching, so each injection builds a new
    // presenter.
    this.presenterProvider = CustomHomePresenter_Factory.create(
        presenterMembersInjector, viewProvider);

    this.activityMembersInjector = CustomHomeMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CustomHomeActivity homeActivity) {  
    activityMembersInjector.injectMembers(homeActivity);
  }

  public static final class Builder {  
    private CustomHomeModule homeModule;  

    private AppComponent appComponent;

    private Builder() {  
    }

    public CustomHomeComponent build() {  
      // build checks homeModule first, so if neither is set the message names CustomHomeModule.
      if (homeModule == null) {  
        throw new IllegalStateException(CustomHomeModule.class.getCanonicalName() + " must be set");
        }  
      if (appComponent == null) {  
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }  
      return new DaggerCustomHomeComponent(this);
    }

    public Builder homeModule(CustomHomeModule homeModule) {  
      // The setters reject null right away, so build's own checks only catch a setter that was
      // never called.
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
