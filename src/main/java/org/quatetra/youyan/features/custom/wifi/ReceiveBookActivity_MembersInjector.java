/*
 * Fills the activity's presenter field from the presenter provider, calling get() once per
 * injection.
 */
package org.quatetra.youyan.features.custom.wifi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiveBookActivity_MembersInjector
    implements MembersInjector<ReceiveBookActivity> {
  private final Provider<ReceiveBookPresenter> presenterProvider;

  public ReceiveBookActivity_MembersInjector(Provider<ReceiveBookPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReceiveBookActivity> create(
      Provider<ReceiveBookPresenter> presenterProvider) {
    return new ReceiveBookActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReceiveBookActivity instance) {
    // A null activity fails with NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form that sets only the presenter field and does not check the activity for null.
   */
  public static void injectPresenter(
      ReceiveBookActivity instance, Provider<ReceiveBookPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
