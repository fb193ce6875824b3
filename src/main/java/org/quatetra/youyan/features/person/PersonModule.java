/*
 * Holds the view given at construction and returns it from providePerson, supplying
 * PersonContract.View2 to injection.
 */
package org.quatetra.youyan.features.person;

import dagger.Module;
import dagger.Provides;

/**
 * Provide dependencies required for the injection.
 */
@Module
public class PersonModule {

    private PersonContract.View2 person;

    public PersonModule(PersonContract.View2 person) {
        this.person = person;
    }

    @Provides
    PersonContract.View2 providePerson() {
        return person;
    }
}
