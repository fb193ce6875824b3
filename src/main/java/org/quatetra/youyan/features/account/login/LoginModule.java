package org.quatetra.youyan.features.account.login;

/**
 * Holds the view given at construction and hands it out unchanged.
 */
@b.f_2
public class LoginModule {
    LoginContract.View2 view;

    public LoginModule(LoginContract.View2 view) {
        this.view = view;
    }

    @b.h_2
    LoginContract.View2 provideView() {
        return view;
    }
}
