/*
 * Builds a new FollowPresenter on each get, using whatever view the view provider returns at that
 * moment. Nothing is cached.
 */
package org.quatetra.youyan.features.dynamic.follow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowPresenter_Factory implements Factory {
  private final Provider<FollowContract.View2> viewProvider;

  @Override
  public Object get() {
    return getPresenter();
  }

  public FollowPresenter_Factory(Provider<FollowContract.View2> viewProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public FollowPresenter getPresenter() {
    // Each construction also calls setPresenter, so the view ends up holding the most recently
    // built presenter.
    return new FollowPresenter(viewProvider.get());
  }

  public static Factory<FollowPresenter> create(Provider<FollowContract.View2> viewProvider) {
    return new FollowPresenter_Factory(viewProvider);
  }

}
