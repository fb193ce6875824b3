/*
 * Sets the dynamic activity's presenter field from the presenter provider on each injection. Every
 * injectMembers call asks the provider again.
 */
package org.quatetra.youyan.features.dynamic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicActivity_MembersInjector
    implements MembersInjector<DynamicActivity> {
  private final Provider<DynamicPresenter> presenterProvider;

  public DynamicActivity_MembersInjector(Provider<DynamicPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DynamicActivity> create(
      Provider<DynamicPresenter> presenterProvider) {
    return new DynamicActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DynamicActivity instance) {
    // A null activity throws NullPointerException before get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant that sets the field without a null check.
   */
  public static void injectPresenter(
      DynamicActivity instance, Provider<DynamicPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
