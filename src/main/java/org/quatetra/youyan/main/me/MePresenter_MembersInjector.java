/*
 * Sets MePresenter's httpManager field from its provider. MePresenter_Factory applies its
 * MembersInjector only after the constructor returns, so the field is still null during
 * construction and during setPresenter.
 */
package org.quatetra.youyan.main.me;

import javax.inject.Provider;

import dagger.MembersInjector;

import org.quatetra.youyan.di.UpdateRepository;

public final class MePresenter_MembersInjector implements MembersInjector<MePresenter> {
  private final Provider<UpdateRepository> httpManagerProvider;

  public MePresenter_MembersInjector(Provider<UpdateRepository> httpManagerProvider) {  
    assert httpManagerProvider != null;
    this.httpManagerProvider = httpManagerProvider;
  }

  public static MembersInjector<MePresenter> create(Provider<UpdateRepository> httpManagerProvider) {  
    return new MePresenter_MembersInjector(httpManagerProvider);
  }

  @Override
  public void injectMembers(MePresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpManager = httpManagerProvider.get();
  }

  /**
   * Static setter for use without an injector object. It skips the null check that injectMembers
   * makes.
   */
  public static void injectHttpManager(MePresenter instance, Provider<UpdateRepository> httpManagerProvider) {  
    instance.httpManager = httpManagerProvider.get();
  }
}
