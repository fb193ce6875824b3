/*
 * Dagger component that combines BindModule with AppComponent's bindings; injectMembers fills
 * BindActivity's injected fields.
 */
package org.quatetra.youyan.features.account.bind.bind;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = BindModule.class,
dependencies = AppComponent.class)
public interface BindActivityComponent {
    void injectMembers(BindActivity activity);
}
