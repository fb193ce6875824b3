/*
 * Supplies the DI graph with the activity passed to its constructor; the provider factory rejects
 * a null activity.
 */
package org.quatetra.youyan.features.account.findname;

import dagger.Module;
import dagger.Provides;

@Module
public class FindLoginNameModule {
    FindLoginNameActivity activity;

    public FindLoginNameModule(FindLoginNameActivity activity) {
        this.activity = activity;
    }

    @Provides
    FindLoginNameActivity provideActivity(){
        return activity;
    }
}
