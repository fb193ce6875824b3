/*
 * Declares this screen's graph: the module supplies the view, AppComponent supplies shared
 * services, and inject() fills the activity.
 */
package org.quatetra.youyan.features.account.setting;

import org.quatetra.youyan.AppComponent;

@dagger.Component(
  modules = AccountSettingModule.class,
  dependencies = AppComponent.class
)
public interface AccountSettingComponent {

  void inject(AccountSettingActivity activity);
}
