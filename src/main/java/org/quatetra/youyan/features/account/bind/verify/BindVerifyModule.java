/*
 * Holds the view passed at construction and provides it to Dagger as the ValidateContract.View2
 * that the presenter is built with.
 */
package org.quatetra.youyan.features.account.bind.verify;

import dagger.Module;
import dagger.Provides;

@Module
public class BindVerifyModule {

    ValidateContract.View2 view;
    public BindVerifyModule(ValidateContract.View2 view){
        this.view = view;
    }

    @Provides
    ValidateContract.View2 provideView(){
        return view;
    }
}
