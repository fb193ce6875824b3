/*
 * Declares the component that injects a SportFragment, taking its view from TrainModule and its
 * ApiService from AppComponent.
 */
package org.quatetra.youyan.main.train.train;

import dagger.Component;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.main.train.SportFragment;

@Component(modules = TrainModule.class, dependencies = AppComponent.class)
public interface TrainComponent {
    void inject(SportFragment fragment);
}
