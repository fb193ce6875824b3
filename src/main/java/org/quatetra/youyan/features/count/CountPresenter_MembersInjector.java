/*
 * Sets CountPresenter's repository and view fields from their providers; the presenter factory
 * applies it right after construction.
 */
package org.quatetra.youyan.features.count;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.VersionRepository;

public final class CountPresenter_MembersInjector implements MembersInjector<CountPresenter> {
  private final Provider<VersionRepository> serviceProvider;
  private final Provider<CountContract.View2> viewProvider;

  public CountPresenter_MembersInjector(Provider<VersionRepository> serviceProvider, Provider<CountContract.View2> viewProvider) {  
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public void injectMembers(CountPresenter instance) {  
    // Rejects a null presenter with NullPointerException before touching either field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are read from the providers on every call; the view field receives the same
    // module view already given to the constructor.
    instance.serviceProvider = serviceProvider.get();
    instance.view = viewProvider.get();
  }

  public static MembersInjector<CountPresenter> create(Provider<VersionRepository> serviceProvider, Provider<CountContract.View2> viewProvider) {  
      return new CountPresenter_MembersInjector(serviceProvider, viewProvider);
  }

  /**
   * These static helpers set one field each and leave the other untouched.
   */
  public static void injectApi(CountPresenter instance, Provider<VersionRepository> serviceProvider) {
      instance.serviceProvider = serviceProvider.get();
  }

  public static void injectView(CountPresenter instance, Provider<CountContract.View2> viewProvider) {
      instance.view = viewProvider.get();
  }
}
