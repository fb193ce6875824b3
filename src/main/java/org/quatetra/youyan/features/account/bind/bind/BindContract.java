/*
 * Contract between the bind screen and its presenter. The view hands over a phone number or email
 * address together with the user name, and the presenter answers through the four view callbacks.
 * start comes in through ScanListener, and setPresenter comes in through ValueConsumer.
 */
package org.quatetra.youyan.features.account.bind.bind;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;

public interface BindContract {

    interface Presenter extends ScanListener {
        void sendEmailVerifyCode(String email, String userName);
        void sendPhoneVerifyCode(String phone, String userName);
    }

    interface View2 extends ValueConsumer<Presenter> {
        void showInputError(String inputError);
        void showBindError(String error);
        void showVerifyCodeFailure(String error);
        void onVerifyCodeSent(String msg);
    }

}
