/*
 * Wires the follow screen for Dagger. The module's view feeds a presenter factory, and that
 * factory feeds a members injector that sets FollowActivity.presenter. Nothing is cached, so each
 * injectMembers call builds a new FollowPresenter, and its constructor calls setPresenter on the
 * view again.
 */
package org.quatetra.youyan.features.dynamic.follow;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;

public final class DaggerFollowComponent implements FollowComponent {
  private Provider<FollowContract.View2> viewProvider;
  private Provider<FollowPresenter> presenterProvider;
  private MembersInjector<FollowActivity> membersInjector;

  private DaggerFollowComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The providers are chained, so they must be created in this order: the view provider, then the
   * presenter factory that wraps it, then the injector that wraps that.
   */
  private void initialize(final Builder builder) {

    this.viewProvider = FollowModule_ProvideViewFactory.create(builder.followModule);

    this.presenterProvider = FollowPresenter_Factory.create(viewProvider);

    this.membersInjector = FollowActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(FollowActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private FollowModule followModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both modules must be set, and a missing one throws IllegalStateException naming its type.
     * The setters already reject a null argument.
     */
    public FollowComponent build() {
      if (followModule == null) {
        throw new IllegalStateException(FollowModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFollowComponent(this);
    }

    public Builder setFollowModule(FollowModule followModule) {
      this.followModule = Preconditions.checkNotNull(followModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
