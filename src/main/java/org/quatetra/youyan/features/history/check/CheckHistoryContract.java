/*
 * Groups the view interfaces that a CheckHistoryPresenter pushes results into, and each view also
 * receives the presenter through ValueConsumer. All four take a list of archives, while the
 * eyesight and vision views also take one report value for a chosen archive.
 */
package org.quatetra.youyan.features.history.check;

import java.util.List;

import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.bean.EyesightValue;
import org.quatetra.youyan.bean.VisionValue;

public interface CheckHistoryContract {
    interface ArchiveListView extends ValueConsumer<CheckHistoryPresenter> {
        void showArchives(List<Archiver> archivers);
    }

    interface EyesightView extends ValueConsumer<CheckHistoryPresenter> {
        void showEyesight(EyesightValue eyesightValue);

        void showArchives(List<Archiver> archivers);
    }

    interface VisionView extends ValueConsumer<CheckHistoryPresenter> {
        void showVision(VisionValue visionValue);

        void showArchives(List<Archiver> archivers);
    }

    interface ScreeningView extends ValueConsumer<CheckHistoryPresenter> {
        void showArchives(List<Archiver> currentArchives);
    }


}
