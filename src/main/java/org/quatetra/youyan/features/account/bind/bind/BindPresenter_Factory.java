/*
 * Builds a new BindPresenter on every get() call. The view from the provider goes into the
 * constructor, then the members injector fills the injected fields.
 */
package org.quatetra.youyan.features.account.bind.bind;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BindPresenter_Factory implements Factory<BindPresenter> {
  private final MembersInjector<BindPresenter> module;
  private final Provider<BindContract.View2> viewProvider;

  public BindPresenter_Factory(
      MembersInjector<BindPresenter> module, Provider<BindContract.View2> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public BindPresenter get() {
    // Injection runs after construction, so apiClient is still unset while the BindPresenter
    // constructor runs, and code there cannot rely on it.
    return MembersInjectors.injectMembers(module, new BindPresenter(viewProvider.get()));
  }

  public static Factory<BindPresenter> create(
      MembersInjector<BindPresenter> module, Provider<BindContract.View2> viewProvider) {
    return new BindPresenter_Factory(module, viewProvider);
  }
}
