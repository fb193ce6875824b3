/*
 * Runs after an InstrumentPresenter already exists, so its repository field stays unset until
 * injectMembers or injectRepository assigns it. The field must not be private, because this class
 * assigns it directly.
 */
package org.quatetra.youyan.main.instrument;

import javax.inject.Provider;

import dagger.MembersInjector;

import org.quatetra.youyan.di.VersionRepository;

/**
 * Fills the repository field of an InstrumentPresenter from the repository provider, calling get()
 * once per injection.
 */
public final class InstrumentPresenter_MembersInjector implements MembersInjector<InstrumentPresenter> {
  private final Provider<VersionRepository> repositoryProvider;

  public InstrumentPresenter_MembersInjector(Provider<VersionRepository> repositoryProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * create only wraps the constructor. Each injector keeps the provider it was given and uses it
   * for every later injection.
   */
  public static MembersInjector<InstrumentPresenter> create(Provider<VersionRepository> repositoryProvider) {  
    return new InstrumentPresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(InstrumentPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * Static variant with no null check on the instance, unlike injectMembers, so a null instance
   * throws at the assignment itself.
   */
  public static void injectRepository(InstrumentPresenter instance, Provider<VersionRepository> repositoryProvider) {  
    instance.repository = repositoryProvider.get();
  }
}
