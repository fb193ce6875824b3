/*
 * Writes a presenter into LocationActivity.presenter. Because LocationPresenter_Factory sits
 * behind the provider, each call creates a new presenter.
 */
package org.quatetra.youyan.features.dynamic.location;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationActivity_MembersInjector implements MembersInjector<LocationActivity> {
  private final Provider<LocationPresenter> presenterProvider;

  public LocationActivity_MembersInjector(Provider<LocationPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LocationActivity> create(Provider<LocationPresenter> presenterProvider) {
    return new LocationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LocationActivity instance) {
    // A null activity is rejected before the provider is asked, so no presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Does the same field write with a given provider, without checking the activity for null.
   */
  public static void injectPresenter(
      LocationActivity instance, Provider<LocationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

}
