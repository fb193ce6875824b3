/*
 * Defines the contract between the training screen's view and its presenter: the view shows plans,
 * the plan window and messages, and the presenter uploads, syncs and fetches training history and
 * plans.
 */
package org.quatetra.youyan.main.train;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.TrainPlan;

public interface SportContract {

    interface SportView extends ValueConsumer<SportPresenter> {

        void showPlanWindow();

        void showPlans(List<TrainPlan> plans);

        void showMessage(String msg);
    }

    interface SportPresenter extends ScanListener {

        void uploadHistory();

        void syncHistory();

        void fetchPlans(boolean showWindow);
    }
}
