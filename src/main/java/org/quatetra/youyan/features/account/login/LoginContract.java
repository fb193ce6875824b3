/*
 * Contract between the login presenter and its view. The view forwards password and third-party
 * login requests; the presenter answers through toasts, a loading indicator and onLoginSuccess.
 */
package org.quatetra.youyan.features.account.login;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.User;

public interface LoginContract {
    interface Presenter extends ScanListener {
        void login(String loginName,String passWord);
        void loginQq();
        void loginWeibo();
        void loginWechat();
        void saveUser(User user);
    }
    /**
     * The view receives its presenter as a ValueConsumer; LoginFragment takes it in setPresenter.
     */
    interface View2 extends ValueConsumer<Presenter> {
        void showToast(String string);
        void showLoading();
        void hideLoading();

        void onLoginSuccess(User user);
    }
}
