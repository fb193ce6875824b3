/*
 * Wires the topic screen's object graph. The builder collects a TopicModule and an AppComponent,
 * and initialize chains a view provider into a presenter provider and then into an activity
 * injector. injectMembers hands the activity to that injector. Both dependencies must be set
 * before build, or build throws.
 */
package org.quatetra.youyan.features.dynamic.topic;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import dagger.MembersInjector;

import org.quatetra.youyan.AppComponent;

public final class DaggerTopicComponent implements TopicComponent {
  private MembersInjector<TopicActivity> injector;

  private Provider<TopicPresenterImpl> presenterProvider;

  private Provider<TopicContract.TopicView> viewProvider;

  private DaggerTopicComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is built from the one before it, so the view provider must
   * exist before the presenter provider, and that provider before the injector.
   */
  private void initialize(final Builder builder) {

    this.viewProvider = org.quatetra.youyan.features.dynamic.topic.TopicModule_ProvideTopicViewFactory.create(builder.topicModule);

    this.presenterProvider = org.quatetra.youyan.features.dynamic.topic.TopicPresenterImpl_Factory.create(viewProvider);

    this.injector = org.quatetra.youyan.features.dynamic.topic.TopicActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(TopicActivity activity) {
    injector.injectMembers(activity);
  }

  public static final class Builder {
    private TopicModule topicModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the missing type, as when the Builder got only a
     * TopicModule and no AppComponent.
     */
    public TopicComponent build() {
      if (topicModule == null) {
        throw new IllegalStateException(TopicModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTopicComponent(this);
    }

    public Builder topicModule(TopicModule topicModule) {
      this.topicModule = Preconditions.checkNotNull(topicModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
