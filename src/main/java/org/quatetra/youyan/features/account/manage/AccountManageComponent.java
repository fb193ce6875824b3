/*
 * Dagger component that injects AccountManageActivity, combining the view from AccountManageModule
 * with bindings exposed by AppComponent.
 */
package org.quatetra.youyan.features.account.manage;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = AccountManageModule.class, dependencies = AppComponent.class)
public interface AccountManageComponent {
  void inject(AccountManageActivity activity);
}
