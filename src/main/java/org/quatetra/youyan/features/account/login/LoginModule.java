/*
 * Dagger module that gives the login view passed to its constructor to anything that injects
 * LoginContract.View2.
 */
package org.quatetra.youyan.features.account.login;

@dagger.Module
public class LoginModule {
    LoginContract.View2 view;

    public LoginModule(LoginContract.View2 view) {
        this.view = view;
    }

    @dagger.Provides
    LoginContract.View2 provideView() {
        return view;
    }
}
