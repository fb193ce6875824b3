/*
 * Contract between the account management presenter and its view. The view shows bind state and
 * operation results and receives its presenter through setPresenter from ValueConsumer. The
 * presenter loads local and remote bind data and sends tool level and pregnancy updates.
 */
package org.quatetra.youyan.features.account.manage;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.BindInfo;

public interface AccountManageContract {
    /**
     * start(), which reloads everything, comes from ScanListener; the activity and fragment
     * both call it.
     */
    interface Presenter extends ScanListener {
        void loadBindInfo();

        void loadRemoteInfo();

        void loadPhone();

        void loadEmail();

        void updateToolLevel(int toolLevel, int toolType);

        void updatePregnant(int pregnant);
    }

    interface View2 extends ValueConsumer<Presenter> {
        void showBindInfo(BindInfo info);

        /**
         * The fragment stores isBind and uses it to decide whether a tap opens the bind screen or
         * the unbind screen.
         */
        void showPhone(boolean isBind, String phone);

        void showEmail(boolean isBind, String email);

        void showErrorAndNotify(String msg);

        void showToast(String msg);

        void showModifySuccess();

        void showModifyFailed();
    }
}
