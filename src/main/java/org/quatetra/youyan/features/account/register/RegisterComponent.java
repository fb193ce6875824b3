/*
 * Declares the register screen's injector, which combines RegisterModule bindings with what
 * AppComponent exposes and injects a RegisterActivity.
 */
package org.quatetra.youyan.features.account.register;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(
    modules = {
      RegisterModule.class
    },
    dependencies = {
      AppComponent.class
    }
)
public interface RegisterComponent {
    void injectMembers(RegisterActivity activity);
}
