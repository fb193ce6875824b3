/*
 * Holds the four check-history views passed in by the caller and hands each one back unchanged
 * through its provider method, so the component can supply them to the presenter. Whatever
 * reference is passed in, including null, is what each provider returns.
 */
package org.quatetra.youyan.features.history.check;

import dagger.Module;
import dagger.Provides;

@Module
public class CheckHistoryModule {

    CheckHistoryContract.EyesightView eyesightView;
    CheckHistoryContract.ArchiveListView centerCheckView;
    CheckHistoryContract.VisionView visionView;
    CheckHistoryContract.ScreeningView filterView;

    /**
     * The parameter order is vision, eyesight, archive list, screening, which differs from the
     * presenter's order, so callers must pass the views in this order.
     */
    public CheckHistoryModule(CheckHistoryContract.VisionView visionView,
                              CheckHistoryContract.EyesightView eyesightView,
                              CheckHistoryContract.ArchiveListView centerCheckView,
                              CheckHistoryContract.ScreeningView filterView) {
        this.eyesightView = eyesightView;
        this.centerCheckView = centerCheckView;
        this.visionView = visionView;
        this.filterView = filterView;
    }

    @Provides
    CheckHistoryContract.EyesightView provideEyesightView() {
        return this.eyesightView;
    }

    @Provides
    CheckHistoryContract.ArchiveListView provideCenterCheckView() {
        return this.centerCheckView;
    }

    @Provides
    CheckHistoryContract.VisionView provideVisionView() {
        return this.visionView;
    }

    @Provides
    CheckHistoryContract.ScreeningView provideFilterView() {
        return this.filterView;
    }
}
