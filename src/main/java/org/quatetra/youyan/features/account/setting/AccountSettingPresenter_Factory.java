package org.quatetra.youyan.features.account.setting;

import javax.inject.Provider;

public final class AccountSettingPresenter_Factory implements b.a.e_2<AccountSettingPresenter> {
  private final b.e_2<AccountSettingPresenter> membersInjector;
  private final Provider<AccountSettingContract.View> viewProvider;

  public AccountSettingPresenter_Factory(
      b.e_2<AccountSettingPresenter> membersInjector,
      Provider<AccountSettingContract.View> viewProvider) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public AccountSettingPresenter get() {
    // Each get() constructs a new presenter whose constructor calls accept() on the view. A second
    // get() would therefore replace the fragment's presenter.
    return b.a.i_2.a(
        membersInjector, new AccountSettingPresenter(viewProvider.get()));
  }

  public static b.a.e_2<AccountSettingPresenter> create(
      b.e_2<AccountSettingPresenter> membersInjector,
      Provider<AccountSettingContract.View> viewProvider) {
    return new AccountSettingPresenter_Factory(membersInjector, viewProvider);
  }
}
