/*
 * Dagger component that adds CheckHistoryModule bindings on top of AppComponent to inject
 * CheckHistoryActivity.
 */
package org.quatetra.youyan.features.history.check;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = CheckHistoryModule.class, dependencies = AppComponent.class)
public interface CheckHistoryComponent {
    void inject(CheckHistoryActivity activity);
}
