package org.quatetra.youyan.main.me;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.User;

public interface MeContract {

    /**
     * Through ScanListener, Presenter also provides start, the entry point MeFragment calls.
     */
    interface Presenter extends ScanListener {
        void loadUserInfo();

        void loadExtraInfo();
    }

    /**
     * Through ValueConsumer, View2 receives its presenter via setPresenter.
     */
    interface View2 extends ValueConsumer<Presenter> {
        void showUser(User user);

        void showBindInfo(BindInfo info);
    }
}
