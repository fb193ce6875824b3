/*
 * Declares the injector interface for the dynamic feed. It needs DynamicModule and an
 * AppComponent, and it injects DynamicActivity and UserTweetsActivity.
 */
package org.quatetra.youyan.features.dynamic;

import dagger.Component;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.features.dynamic.usertweets.UserTweetsActivity;

@Component(modules = {
        DynamicModule.class
}, dependencies = {
        AppComponent.class
})
public interface DynamicComponent2 {
    void inject(DynamicActivity activity);
    void inject(UserTweetsActivity activity);
}
