/*
 * Produces a PersonPresenter on each get: injectPerson builds a new presenter around the view from
 * viewProvider, then passes it through the members injector so its injected fields are set before
 * it is returned. The static create only pairs the two providers; no presenter is built until get
 * is called.
 */
package org.quatetra.youyan.features.person;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PersonInjectFactory implements Factory<PersonPresenter> {
  private final MembersInjector<PersonPresenter> membersInjector;

  private final Provider<PersonContract.View2> viewProvider;

  public PersonInjectFactory(
      MembersInjector<PersonPresenter> membersInjector,
      Provider<PersonContract.View2> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public PersonPresenter get() {
    return injectPerson();
  }

  public PersonPresenter injectPerson() {
    return MembersInjectors.injectMembers(
        membersInjector, new PersonPresenter(viewProvider.get()));
  }

  public static Factory<PersonPresenter> create(
      MembersInjector<PersonPresenter> membersInjector,
      Provider<PersonContract.View2> viewProvider) {
    return new PersonInjectFactory(membersInjector, viewProvider);
  }
}
