/*
 * Hands the injector the view given at construction, so a presenter built from this module gets
 * that same view object.
 */
package org.quatetra.youyan.main.me;

import dagger.Module;
import dagger.Provides;

@Module
public class MeModule {

    private MeContract.View2 view;

    public MeModule(MeContract.View2 view) {
        this.view = view;
    }

    @Provides
    MeContract.View2 provideView() {
        return view;
    }
}
