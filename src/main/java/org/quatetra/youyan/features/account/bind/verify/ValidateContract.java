package org.quatetra.youyan.features.account.bind.verify;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;

public interface ValidateContract {
    interface View2 extends ValueConsumer<Presenter> {

        void showMessage(String message);

        /**
         * ValidateFragment answers true for any nonzero from flag.
         */
        boolean isUnbindFlow();

        /**
         * 绑定邮箱手机成功
         */
        void onBindSuccess();

        /**
         * 解绑成功
         */
        void onUnbindSuccess();
    }

    /**
     * Phone and email each have a send call and a verify call, and a call that saves the
     * address on the stored user.
     */
    interface Presenter extends ScanListener{

        void sendEmailCode(String email);

        void verifyEmailCode(String email,String code);

        void sendPhoneCode(String phone);

        void verifyPhoneCode(String phone, String code);

        void saveEmail(String email);

        void savePhone(String phone);
    }
}
