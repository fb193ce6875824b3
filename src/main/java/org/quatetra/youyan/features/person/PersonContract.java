package org.quatetra.youyan.features.person;

import android.graphics.Bitmap;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.User;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface PersonContract {

    /**
     * Implemented by PersonFragment, which receives its presenter through setPresenter.
     */
    interface View2 extends ValueConsumer<Presenter> {

        void showUserInfo(User user, Bitmap portrait);

        void showQrCode(Bitmap qrCode);

        void onPortraitUpdated(Bitmap portrait);

        void onInfoUpdated(User user);

        void showQrDialog();

        void showMessage(String message);
    }

    /**
     * start, called by the fragment, comes from ScanListener.
     */
    interface Presenter extends ScanListener{

        void loadUserInfo();

        /**
         * sex is 1 for male and 0 otherwise; birthday uses yyyy-MM-dd.
         */
        void updateUserInfo(String name, String birthday, int sex);

        void updatePortrait(byte[] imageData);

        void loadQrCode();
    }
}
