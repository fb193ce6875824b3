/*
 * Wraps PersonModule as a Factory of the view: get calls providePerson, which asks the module
 * afresh each time.
 */
package org.quatetra.youyan.features.person;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provide dependencies required for the injection.
 */
public final class PersonProvideFactory
    implements Factory<PersonContract.View2> {
  private final PersonModule module;

  public PersonProvideFactory(PersonModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PersonContract.View2 get() {
    return providePerson();
  }

  public PersonContract.View2 providePerson() {
    // A module built with a null view makes this throw, with the message below, on the first get.
    return Preconditions.checkNotNull(
        module.providePerson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonContract.View2> create(PersonModule module) {
    return new PersonProvideFactory(module);
  }
}
