/*
 * Sets the presenter's userApi field from its provider once the presenter has been constructed.
 * The static injectUserApi does the same for a given instance without the null check.
 */
package org.quatetra.youyan.features.account.setting;

import javax.inject.Provider;

import org.quatetra.youyan.di.UpdateRepository;

public final class AccountSettingPresenter_MembersInjector
    implements dagger.MembersInjector<AccountSettingPresenter> {
  private final Provider<UpdateRepository> userApiProvider;

  public AccountSettingPresenter_MembersInjector(Provider<UpdateRepository> userApiProvider) {
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static dagger.MembersInjector<AccountSettingPresenter> create(
      Provider<UpdateRepository> userApiProvider) {
    return new AccountSettingPresenter_MembersInjector(userApiProvider);
  }

  @Override
  public void injectMembers(AccountSettingPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DaggerAccountSettingComponent does not wrap this provider in any caching, so each injection
    // asks UpdateRepositoryFactory again.
    instance.userApi = userApiProvider.get();
  }

  public static void injectUserApi(
      AccountSettingPresenter instance, Provider<UpdateRepository> userApiProvider) {
    instance.userApi = userApiProvider.get();
  }
}
