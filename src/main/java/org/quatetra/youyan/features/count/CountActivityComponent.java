/*
 * Declares the graph that injects CountActivity, built from CountModule plus objects exposed by
 * AppComponent.
 */
package org.quatetra.youyan.features.count;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = CountModule.class, dependencies = AppComponent.class)
public interface CountActivityComponent {
    void inject(CountActivity activity);
}
