/*
 * Pairs the follow screen's view and presenter: the view takes a presenter and renders a list, and
 * the presenter loads that list.
 */
package org.quatetra.youyan.features.dynamic.follow;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;

/**
 * setPresenter comes from ValueConsumer and start from ScanListener.
 */
public interface FollowContract {
    interface View2 extends ValueConsumer<Presenter>
    {
        void showFollowList(List follows);
    }

    interface Presenter extends ScanListener
    {
        void loadData();
    }
}
