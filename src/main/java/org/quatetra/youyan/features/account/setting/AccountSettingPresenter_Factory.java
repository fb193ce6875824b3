/*
 * Builds a presenter in two steps: it calls the constructor with the view from the view provider,
 * then runs the members injector to set userApi. The constructor therefore sees userApi as null.
 */
package org.quatetra.youyan.features.account.setting;

import javax.inject.Provider;

public final class AccountSettingPresenter_Factory implements dagger.internal.Factory<AccountSettingPresenter> {
  private final dagger.MembersInjector<AccountSettingPresenter> membersInjector;
  private final Provider<AccountSettingContract.View> viewProvider;

  public AccountSettingPresenter_Factory(
      dagger.MembersInjector<AccountSettingPresenter> membersInjector,
      Provider<AccountSettingContract.View> viewProvider) {
    // These checks run only when assertions are enabled at runtime; otherwise a null argument is
    // stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public AccountSettingPresenter get() {
    // Each get() constructs a new presenter whose constructor calls setPresenter() on the view. A second
    // get() would therefore replace the fragment's presenter.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new AccountSettingPresenter(viewProvider.get()));
  }

  public static dagger.internal.Factory<AccountSettingPresenter> create(
      dagger.MembersInjector<AccountSettingPresenter> membersInjector,
      Provider<AccountSettingContract.View> viewProvider) {
    return new AccountSettingPresenter_Factory(membersInjector, viewProvider);
  }
}
