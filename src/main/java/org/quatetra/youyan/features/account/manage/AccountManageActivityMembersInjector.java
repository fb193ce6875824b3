/*
 * Sets AccountManageActivity's presenter field from a provider, asking the provider for a value on
 * each injection. The instance method throws NullPointerException for a null activity. The static
 * injectMembers does the same assignment with a provider the caller supplies.
 */
package org.quatetra.youyan.features.account.manage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountManageActivityMembersInjector implements MembersInjector<AccountManageActivity> {
  private final Provider<AccountManagePresenter> provider;

  public AccountManageActivityMembersInjector(Provider<AccountManagePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(AccountManageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

  public static MembersInjector<AccountManageActivity> create(
      Provider<AccountManagePresenter> provider) {
    return new AccountManageActivityMembersInjector(provider);
  }

  public static void injectMembers(
      AccountManageActivity instance, Provider<AccountManagePresenter> provider) {
    instance.presenter = provider.get();
  }
}
