/*
 * Builds a new presenter on every get: it constructs one with the view from the provider, then
 * fills its injected fields through the members injector.
 */
package org.quatetra.youyan.features.custom.cloud;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CloudBookPresenter_Factory implements Factory<CloudBookPresenter> {
  private final MembersInjector<CloudBookPresenter> module;
  private final Provider<CloudBookContract.View2> viewProvider;

  public CloudBookPresenter_Factory(
      MembersInjector<CloudBookPresenter> module, Provider<CloudBookContract.View2> viewProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CloudBookPresenter get() {
    return newPresenter();
  }

  public CloudBookPresenter newPresenter() {
    // The order matters. The constructor runs first and hands the presenter to the view, then the
    // injector sets repository, so the presenter has no repository while its constructor runs.
    return MembersInjectors.injectMembers(
        module, new CloudBookPresenter(viewProvider.get()));
  }

  public static Factory<CloudBookPresenter> create(
      MembersInjector<CloudBookPresenter> module, Provider<CloudBookContract.View2> viewProvider) {
    return new CloudBookPresenter_Factory(module, viewProvider);
  }
}
