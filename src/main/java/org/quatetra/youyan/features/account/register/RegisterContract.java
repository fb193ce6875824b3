/*
 * Pairs the view callbacks and presenter actions of the registration flow. The presenter asks for
 * a code by phone or mail, checks that code, and registers a user. The view shows progress and
 * errors, and learns of each step's success, including the token handed to onVerifySuccess.
 */
package org.quatetra.youyan.features.account.register;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.User;

public interface RegisterContract {
    interface View2 extends ValueConsumer<RegisterPresenter> {
        void showProgress(String content);

        void showError(String content);

        void hideProgress();

        void showCodeSent();

        void onVerifySuccess(String tk);

        void onRegisterSuccess();
    }

    interface Presenter extends ScanListener {
        void requestPhoneCode(String loginName, String phoneNumber);

        void requestMailCode(String loginName, String mail);

        void verifyPhoneCode(String phoneNumber, String loginName, String code);

        void verifyMailCode(String mail, String loginName, String code);

        void register(User user);
    }
}
