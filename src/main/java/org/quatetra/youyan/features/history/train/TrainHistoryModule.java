/*
 * Holds the view given at construction and supplies it wherever the presenter's view is needed.
 */
package org.quatetra.youyan.features.history.train;

import dagger.Module;
import dagger.Provides;

@Module
public class TrainHistoryModule {
    TrainHistoryContract.View2 view;

    public TrainHistoryModule(TrainHistoryContract.View2 view) {
        this.view = view;
    }

    @Provides
    TrainHistoryContract.View2 provideView() {
        return view;
    }
}
