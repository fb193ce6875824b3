/*
 * Fills the activity's presenter field from a provider. Asking the provider is what builds the
 * presenter, so injection is also when the presenter attaches itself to its view.
 */
package org.quatetra.youyan.features.custom.cloud;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CloudBookActivity_MembersInjector implements MembersInjector<CloudBookActivity> {
  private final Provider<CloudBookPresenter> presenterProvider;

  public CloudBookActivity_MembersInjector(Provider<CloudBookPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CloudBookActivity> create(Provider<CloudBookPresenter> presenterProvider) {
    return new CloudBookActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CloudBookActivity instance) {
    // A null target fails here with NullPointerException before the provider is asked, so no
    // presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(CloudBookActivity instance, Provider<CloudBookPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
