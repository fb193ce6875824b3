/*
 * Defines the two sides of the screen: a presenter that asks for login names by phone or email,
 * and a view that the presenter drives with loading, toast and message feedback.
 */
package org.quatetra.youyan.features.account.findname;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;

public interface FindLoginNameContract {

    interface Presenter extends ScanListener{
        /**
         * 根据手机号获取用户名列表
         */
        public void requestUsernameByPhone(String phone);

        /**
         * 根据邮箱获取用户名列表
         */
        public void requestUsernameByMail(String mail);

    }

    interface View2 extends ValueConsumer<FindLoginNamePresenter> {
        void showLoading(String msg);

        void hideLoading();

        void showToast(String msg);

        void showMessage(String msg);
    }
}
