package org.quatetra.youyan.features.dynamic.fans;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;

public interface FansContract {

    /**
     * start comes from ScanListener; FansPresenter answers it by loading fans.
     */
    interface Presenter extends ScanListener {

        void loadFans();
    }

    interface View2 extends ValueConsumer<Presenter> {

        void showFans(List allFans);

    }
}
