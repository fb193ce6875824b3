/*
 * Sets FollowActivity's presenter field from a provider. With FollowPresenter_Factory behind that
 * provider, every call produces a fresh presenter.
 */
package org.quatetra.youyan.features.dynamic.follow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowActivity_MembersInjector implements MembersInjector<FollowActivity> {
  private final Provider<FollowPresenter> presenterProvider;

  public FollowActivity_MembersInjector(Provider<FollowPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FollowActivity> create(Provider<FollowPresenter> presenterProvider) {
    return new FollowActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FollowActivity instance) {
    // A null activity fails here with NullPointerException before any presenter is built.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Performs the same assignment as injectMembers, but takes the provider as an argument and does
   * not check the activity for null.
   */
  public static void injectPresenter(
      FollowActivity instance, Provider<FollowPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

}
