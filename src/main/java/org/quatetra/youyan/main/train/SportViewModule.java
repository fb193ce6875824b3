/*
 * Supplies the SportView passed to its constructor wherever the dependency graph asks for one.
 */
package org.quatetra.youyan.main.train;

import dagger.Provides;

@dagger.Module
public class SportViewModule {

    private SportContract.SportView view;

    public SportViewModule(SportContract.SportView view) {
        this.view = view;
    }

    @Provides
    SportContract.SportView provideView() {
        return view;
    }
}
