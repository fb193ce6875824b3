/*
 * Fills BindPresenter's apiClient field with a value taken from the UpdateRepository provider,
 * once for each injection call.
 */
package org.quatetra.youyan.features.account.bind.bind;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.UpdateRepository;

public final class BindPresenter_MembersInjector implements MembersInjector<BindPresenter> {
  private final Provider<UpdateRepository> repository;

  public BindPresenter_MembersInjector(Provider<UpdateRepository> repository) {
    assert repository != null;
    this.repository = repository;
  }

  public static MembersInjector<BindPresenter> create(Provider<UpdateRepository> repository) {
    return new BindPresenter_MembersInjector(repository);
  }

  @Override
  public void injectMembers(BindPresenter instance) {
    // A null target is refused with an explicit message. The static injectRepository has no such
    // check and fails on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiClient = repository.get();
  }

  public static void injectRepository(
      BindPresenter instance, Provider<UpdateRepository> repository) {
    instance.apiClient = repository.get();
  }
}
