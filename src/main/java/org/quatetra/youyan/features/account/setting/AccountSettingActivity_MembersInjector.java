/*
 * Fills the activity's presenter field from a provider, so each injection takes whatever the
 * provider returns at that moment. The static injectPresenter makes the same assignment without
 * the null check.
 */
package org.quatetra.youyan.features.account.setting;

import javax.inject.Provider;

public final class AccountSettingActivity_MembersInjector implements dagger.MembersInjector<AccountSettingActivity> {
  private final Provider<AccountSettingPresenter> presenterProvider;

  public AccountSettingActivity_MembersInjector(
      Provider<AccountSettingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<AccountSettingActivity> create(
      Provider<AccountSettingPresenter> presenterProvider) {
    return new AccountSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountSettingActivity instance) {
    // A null target is rejected with an explicit message rather than failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      AccountSettingActivity instance, Provider<AccountSettingPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
