/*
 * Dagger component for the login screen, built on AppComponent with LoginModule; it injects both
 * LoginActivity and AddAccountActivity.
 */
package org.quatetra.youyan.features.account.login;

import dagger.Component;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.features.account.add.AddAccountActivity;

@Component(modules = LoginModule.class, dependencies = AppComponent.class)
public interface LoginComponent {
    void inject(LoginActivity loginActivity);

    void inject(AddAccountActivity addAccountActivity);


}
