/*
 * Holds the RegisterActivity given at construction and returns that same instance from
 * provideActivity, so everything that asks for the activity shares it.
 */
package org.quatetra.youyan.features.account.register;

import dagger.Module;
import dagger.Provides;

@Module
public class RegisterModule {
    private RegisterActivity activity;

    public RegisterModule(RegisterActivity activity) {
        this.activity = activity;
    }

    @Provides
    public RegisterActivity provideActivity() {
        return activity;
    }
}
