/*
 * Dagger component that injects PersonActivity from PersonModule and AppComponent.
 */
package org.quatetra.youyan.features.person;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = PersonModule.class, dependencies = AppComponent.class)
public interface PersonComponent {
    void inject(PersonActivity activity);
}
