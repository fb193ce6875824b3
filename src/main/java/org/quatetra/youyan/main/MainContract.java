package org.quatetra.youyan.main;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;

public interface MainContract {

    /**
     * The view receives its presenter through setPresenter, called from the presenter's constructor.
     */
    interface View2 extends ValueConsumer<MainPresenter> {
        void showBindInfo();
    }

    interface Presenter extends ScanListener{
        void fetchBindInfo();
    }
}
