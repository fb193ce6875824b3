/*
 * Supplies the view passed to its constructor as the BindContract.View2 for the bind screen's
 * dependency graph.
 */
package org.quatetra.youyan.features.account.bind.bind;

import dagger.Module;
import dagger.Provides;

@Module
public class BindModule {

    /**
     * Set once by the constructor and handed out unchanged on every getView call.
     */
    BindContract.View2 view;

    public BindModule(BindContract.View2 view) {
        this.view = view;
    }

    @Provides
    BindContract.View2 getView() {
        return view;
    }

}
