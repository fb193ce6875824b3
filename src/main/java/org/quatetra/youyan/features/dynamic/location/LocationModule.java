/*
 * Gives Dagger the view passed in by LocationActivity, which is the hosted LocationFragment. The
 * view factory rejects a null view.
 */
package org.quatetra.youyan.features.dynamic.location;

import dagger.Module;
import dagger.Provides;

@Module
public class LocationModule {

    private LocationContract.View2 view;

    public LocationModule(LocationContract.View2 view)
    {
        this.view = view;
    }


    @Provides
    LocationContract.View2 provideLocationView() {
        return view;
    }
}
