/*
 * Supplies the view by asking the module on every get(). The module returns its one stored
 * instance, and a null result becomes an exception with a message instead of reaching the
 * presenter.
 */
package org.quatetra.youyan.features.account.setting;

public final class AccountSettingModule_ProvideViewFactory implements dagger.internal.Factory<AccountSettingContract.View> {
  private final AccountSettingModule module;

  public AccountSettingModule_ProvideViewFactory(AccountSettingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AccountSettingContract.View get() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<AccountSettingContract.View> create(AccountSettingModule module) {
    return new AccountSettingModule_ProvideViewFactory(module);
  }
}
