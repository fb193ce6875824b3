/*
 * Wires the topic-tweets screen. The builder collects a TopicTweetsModule and an AppComponent, and
 * build refuses to continue unless both are set. initialize then chains three providers: the
 * module's view feeds the presenter factory, and the presenter factory feeds the activity's
 * members injector. Each inject call pulls a presenter through that chain, and no provider in the
 * chain caches, so every call builds a new presenter that hands itself to the view in its
 * constructor.
 */
package org.quatetra.youyan.features.dynamic.topictweets;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;

public final class DaggerTopicTweetsComponent implements TopicTweetsComponent {
  private Provider<TopicTweetsContract.View2> viewProvider;

  private Provider<TopicTweetsPresenter> presenterProvider;

  private MembersInjector<TopicTweetsActivity> membersInjector;

  private DaggerTopicTweetsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters because each provider takes the one built before it. The view provider must
   * exist before the presenter factory, and the presenter factory before the members injector.
   */
  private void initialize(final Builder builder) {
    this.viewProvider =
        TopicTweetsModule_ProvideViewFactory.create(builder.module);

    this.presenterProvider = TopicTweetsPresenter_Factory.create(viewProvider);

    this.membersInjector = TopicTweetsActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(TopicTweetsActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private TopicTweetsModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both checks throw IllegalStateException naming the missing type's canonical name. For
     * example, a builder given only module fails on the AppComponent check.
     */
    public TopicTweetsComponent build() {
      if (module == null) {
        throw new IllegalStateException(TopicTweetsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTopicTweetsComponent(this);
    }

    /**
     * checkNotNull already rejects null here, so build's null checks only catch a setter that was
     * never called.
     */
    public Builder module(TopicTweetsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
