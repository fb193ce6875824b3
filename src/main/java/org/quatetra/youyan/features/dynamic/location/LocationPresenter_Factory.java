/*
 * Constructs a LocationPresenter from the current view on each get. Nothing is cached, so two gets
 * give two presenters.
 */
package org.quatetra.youyan.features.dynamic.location;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationPresenter_Factory implements Factory {
  private final Provider<LocationContract.View2> viewProvider;

  @Override
  public Object get() {
    return getPresenter();
  }

  public LocationPresenter_Factory(Provider<LocationContract.View2> viewProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public LocationPresenter getPresenter() {
    // The new presenter's constructor calls setPresenter, replacing whatever presenter the view
    // held before.
    return new LocationPresenter(viewProvider.get());
  }

  public static Factory<LocationPresenter> create(Provider<LocationContract.View2> viewProvider) {
    return new LocationPresenter_Factory(viewProvider);
  }

}
