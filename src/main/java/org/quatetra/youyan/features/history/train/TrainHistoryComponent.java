/*
 * Declares the injection entry point for the train-history activity and draws ApiService from
 * AppComponent.
 */
package org.quatetra.youyan.features.history.train;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = TrainHistoryModule.class,  dependencies = AppComponent.class)
public interface TrainHistoryComponent {
    void inject(TrainHistoryActivity activity);
}
