/*
 * Holds the dynamics view passed in at construction and provides that same instance whenever the
 * graph asks for it.
 */
package org.quatetra.youyan.features.dynamic;

import dagger.Module;
import dagger.Provides;

@Module
public class DynamicModule {

    private DynamicContract.View2 view;

    public DynamicModule(DynamicContract.View2 view) {
        this.view = view;
    }

    @Provides
    DynamicContract.View2 provideView() {
        return view;
    }
}
