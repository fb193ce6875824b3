/*
 * Keeps the view passed at construction and hands that same instance to Dagger.
 */
package org.quatetra.youyan.main;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {
    private MainContract.View2 view;

    public MainModule(MainContract.View2 view) {
        this.view = view;
    }

    @Provides
    MainContract.View2 provideView() {
        return view;
    }
}
