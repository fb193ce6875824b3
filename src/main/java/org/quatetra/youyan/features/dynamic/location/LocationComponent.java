/*
 * Injector contract for LocationActivity, built from LocationModule and requiring an AppComponent;
 * DaggerLocationComponent.Builder checks both.
 */
package org.quatetra.youyan.features.dynamic.location;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(
        modules = LocationModule.class,
        dependencies = AppComponent.class)
public interface LocationComponent {
    void injectMembers(LocationActivity activity);
}
