/*
 * Builds the object graph for the message list screen. A Builder collects a MessageListModule and
 * an AppComponent, both required, and initialize chains providers from the app-wide ApiService
 * through the repository and presenter to the activity's injector. inject is the only entry point
 * and fills the activity's presenter field.
 */
package org.quatetra.youyan.features.message.msglist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.MessageRepository;
import org.quatetra.youyan.di.MessageRepositoryFactory;

public final class DaggerMessageListComponent implements MessageListComponent {
  private Provider<ApiService> apiServiceProvider;
  private Provider<MessageRepository> messageRepositoryProvider;
  private Provider<MessageListContract.View2> messageViewProvider;
  private Provider<String> fromIdProvider;
  private MembersInjector<MessageListPresenter> presenterInjector;
  private Provider<MessageListPresenter> presenterProvider;
  private MembersInjector<MessageListActivity> activityInjector;

  private DaggerMessageListComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Adapts the AppComponent into a provider, so a null ApiService fails at get time with the
    // given message instead of later.
    this.apiServiceProvider = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ApiService get() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // The repository has no fields to inject, hence the no-op injector, and it is built from the
    // ApiService provider.
    this.messageRepositoryProvider =
        MessageRepositoryFactory.create(MembersInjectors.noOp(), apiServiceProvider);
    this.messageViewProvider =
        MessageListModule_ProvideViewFactory.create(builder.messageListModule);
    this.fromIdProvider = MessageListModule_ProvideFromIdFactory.create(builder.messageListModule);
    // The presenter's fields take the repository and the module's view and fromId, and the same
    // view also goes to its constructor below.
    this.presenterInjector =
        MessageListPresenter_MembersInjector.create(
            messageRepositoryProvider, messageViewProvider, fromIdProvider);
    // Builds the presenter with the view first, then fills its injected fields through
    // presenterInjector.
    this.presenterProvider =
        MessageListPresenter_Factory.create(presenterInjector, messageViewProvider);
    // The activity injector sits at the end of the chain, so each inject call reaches back through
    // every provider above.
    this.activityInjector = MessageListActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MessageListActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MessageListModule messageListModule;
    private AppComponent appComponent;

    private Builder() {}

    public MessageListComponent build() {
      // Both dependencies are checked here, so a missing setter call fails at build instead of at
      // inject.
      if (messageListModule == null) {
        throw new IllegalStateException(
            MessageListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageListComponent(this);
    }

    public Builder setModule(MessageListModule messageListModule) {
      // A null module is rejected when it is set, not later at build.
      this.messageListModule = Preconditions.checkNotNull(messageListModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
