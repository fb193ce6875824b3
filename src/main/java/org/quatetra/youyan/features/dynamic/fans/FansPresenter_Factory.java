/*
 * Creates a new FansPresenter around the current view from viewProvider on every get; because the
 * constructor calls setPresenter, each get also re-registers a presenter with that view.
 */
package org.quatetra.youyan.features.dynamic.fans;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FansPresenter_Factory implements Factory<FansPresenter> {
  private final Provider<FansContract.View2> viewProvider;

  public FansPresenter_Factory(Provider<FansContract.View2> viewProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public FansPresenter get() {  
    return new FansPresenter(viewProvider.get());
  }

  public static Factory<FansPresenter> create(Provider<FansContract.View2> viewProvider) {
    return new FansPresenter_Factory(viewProvider);
  }
}
