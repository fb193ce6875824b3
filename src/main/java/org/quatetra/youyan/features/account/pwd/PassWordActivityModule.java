/*
 * Dagger module that keeps the PassWordActivity passed to its constructor and supplies that same
 * instance whenever one is injected.
 */
package org.quatetra.youyan.features.account.pwd;

import dagger.Module;
import dagger.Provides;

@Module
public class PassWordActivityModule {
    PassWordActivity activity;


    public PassWordActivityModule(PassWordActivity activity) {
        this.activity = activity;
    }


    @Provides
    PassWordActivity provideActivity() {
        return this.activity;
    }

}
