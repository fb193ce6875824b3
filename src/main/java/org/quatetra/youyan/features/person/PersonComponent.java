package org.quatetra.youyan.features.person;

import b.b_2;

import org.quatetra.youyan.AppComponent;

@b_2(a = PersonModule.class, b = AppComponent.class)
public interface PersonComponent {
    void inject(PersonActivity activity);
}
