package org.quatetra.youyan.features.account.setting;

public final class AccountSettingModule_ProvideViewFactory implements b.a.e_2<AccountSettingContract.View> {
  private final AccountSettingModule module;

  public AccountSettingModule_ProvideViewFactory(AccountSettingModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Always returns the view the module was built with, so every presenter from this component
   * shares that one fragment.
   */
  @Override
  public AccountSettingContract.View get() {
    return b.a.j_2.a(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.e_2<AccountSettingContract.View> create(AccountSettingModule module) {
    return new AccountSettingModule_ProvideViewFactory(module);
  }
}
