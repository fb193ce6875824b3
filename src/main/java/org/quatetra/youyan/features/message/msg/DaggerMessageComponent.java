/*
 * Builds the message screen's object graph. The Builder collects a MessageModule and an
 * AppComponent. initialize then chains providers from ApiService through MessageRepository, the
 * view and the presenter to the activity injector. inject fills MessageActivity's presenter, and
 * because the presenter factory constructs a new object on each get, every inject call yields a
 * new presenter.
 */
package org.quatetra.youyan.features.message.msg;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.MessageRepository;
import org.quatetra.youyan.di.MessageRepositoryFactory;

public final class DaggerMessageComponent implements MessageComponent {
  private Provider<ApiService> apiServiceProvider;
  private Provider<MessageRepository> repositoryProvider;
  private Provider<MessageContract.View2> viewProvider;
  private MembersInjector<MessagePresenter> presenterMembersInjector;
  private Provider<MessagePresenter> presenterProvider;
  private MembersInjector<MessageActivity> activityMembersInjector;

  private DaggerMessageComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  

    // Adapts AppComponent.getApiService to a Provider that rejects null; the app component is
    // captured from the builder when initialize runs.
    this.apiServiceProvider = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ApiService get() {  
        return provideApiService();
      }

      public ApiService provideApiService() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The no-op members injector adds no field injection after the repository's factory creates
    // it.
    this.repositoryProvider = MessageRepositoryFactory.create(
        MembersInjectors.noOp(), apiServiceProvider);

    this.viewProvider = MessageModuleProvideViewFactory.create(builder.messageModule);

    // The order is needed because each provider wraps ones created before it: repository and view
    // come first, then the presenter injector, then the presenter factory, then the activity
    // injector.
    this.presenterMembersInjector =
        MessagePresenterMembersInjector.create(repositoryProvider, viewProvider);

    this.presenterProvider = MessagePresenterFactory.create(presenterMembersInjector, viewProvider);

    this.activityMembersInjector = MessageActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MessageActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MessageModule messageModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both dependencies are required; a missing one fails here with IllegalStateException rather
     * than as a null during inject.
     */
    public MessageComponent build() {  
      if (messageModule == null) {
        throw new IllegalStateException(MessageModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageComponent(this);
    }

    public Builder messageModule(MessageModule messageModule) {
      // A null argument is rejected at once, so the checks in build catch only setters that were
      // never called.
      this.messageModule = Preconditions.checkNotNull(messageModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
