/*
 * Fills PersonActivity's presenter field from a provider. The instance method rejects a null
 * activity, while the static helper does the same assignment without that check. Each injection
 * asks the provider again.
 */
package org.quatetra.youyan.features.person;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonActivity_MembersInjector implements MembersInjector<PersonActivity> {
  private final Provider<PersonPresenter> presenterProvider;

  public PersonActivity_MembersInjector(Provider<PersonPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PersonActivity> create(
      Provider<PersonPresenter> presenterProvider) {
    return new PersonActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PersonActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectMembers(PersonActivity personActivity, Provider<PersonPresenter> presenterProvider) {
    personActivity.presenter = presenterProvider.get();
  }
}
