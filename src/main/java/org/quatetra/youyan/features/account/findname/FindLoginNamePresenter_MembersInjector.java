/*
 * Fills FindLoginNamePresenter's repository field from a provider; the presenter factory runs this
 * right after constructing each presenter.
 */
package org.quatetra.youyan.features.account.findname;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.UpdateRepository;

public final class FindLoginNamePresenter_MembersInjector implements MembersInjector<FindLoginNamePresenter> {
  private final Provider<UpdateRepository> repositoryProvider;

  public FindLoginNamePresenter_MembersInjector(Provider<UpdateRepository> repositoryProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<FindLoginNamePresenter> create(Provider<UpdateRepository> repositoryProvider) {
      return new FindLoginNamePresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(FindLoginNamePresenter instance) {  
    // A null presenter throws NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every call; in this graph that provider comes from
    // UpdateRepositoryFactory.
    instance.repository = repositoryProvider.get();
  }

  /**
   * Same assignment without the null check, so a null instance fails on the field write.
   */
  public static void injectRepository(FindLoginNamePresenter instance, Provider<UpdateRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
