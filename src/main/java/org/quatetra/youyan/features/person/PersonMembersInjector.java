/*
 * Sets a PersonPresenter's apiHolder to the UpdateRepository from repositoryProvider, either
 * through injectMembers on a given instance or through the static injectField, which takes the
 * provider on each call.
 */
package org.quatetra.youyan.features.person;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.UpdateRepository;

public final class PersonMembersInjector
    implements MembersInjector<PersonPresenter> {
  private final Provider<UpdateRepository> repositoryProvider;

  public PersonMembersInjector(Provider<UpdateRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<PersonPresenter> create(Provider<UpdateRepository> repositoryProvider) {
    return new PersonMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(PersonPresenter instance) {
    // A null presenter is rejected before the provider is asked for a repository.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again for the repository.
    instance.apiHolder = repositoryProvider.get();
  }

  public static void injectField(PersonPresenter instance, Provider<UpdateRepository> repositoryProvider) {
    instance.apiHolder = repositoryProvider.get();
  }
}
