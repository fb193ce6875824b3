/*
 * Supplies the fragment to the presenter as the contract's view; provideView returns that same
 * instance on every call.
 */
package org.quatetra.youyan.features.custom;

import dagger.Module;
import dagger.Provides;

@Module
public class CustomHomeModule {

    private CustomHomeContract.View2 view;

    public CustomHomeModule(CustomHomeContract.View2 view) {
        this.view = view;
    }

    @Provides
    CustomHomeContract.View2 provideView(){
        return view;
    }

}
