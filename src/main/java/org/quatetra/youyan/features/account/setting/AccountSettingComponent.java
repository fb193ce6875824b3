package org.quatetra.youyan.features.account.setting;

import org.quatetra.youyan.AppComponent;

@b.b_2(
  a = AccountSettingModule.class,
  b = AppComponent.class
)
public interface AccountSettingComponent {

  void inject(AccountSettingActivity activity);
}
