/*
 * Supplies the fans view, given at construction, to the FansComponent graph, so the fragment must
 * exist first.
 */
package org.quatetra.youyan.features.dynamic.fans;

import dagger.Module;
import dagger.Provides;

@Module
public class FansModule {

    private FansContract.View2 view;

    public FansModule(FansContract.View2 view) {
        this.view = view;
    }

    @Provides
    FansContract.View2 provideView() {
        return view;
    }

}
