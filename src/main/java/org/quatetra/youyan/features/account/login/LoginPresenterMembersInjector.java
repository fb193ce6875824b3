/*
 * Sets the apiManager field of a LoginPresenter from a provider of UpdateRepository, asking the
 * provider for a value on each call. The instance method throws NullPointerException for a null
 * presenter. The static injectMembers does the same assignment without the explicit check, for a
 * caller that supplies its own provider.
 */
package org.quatetra.youyan.features.account.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.UpdateRepository;

public final class LoginPresenterMembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<UpdateRepository> apiServiceProvider;

  public LoginPresenterMembersInjector(Provider<UpdateRepository> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiManager = apiServiceProvider.get();
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<UpdateRepository> apiServiceProvider) {
    return new LoginPresenterMembersInjector(apiServiceProvider);
  }

  public static void injectMembers(
      LoginPresenter instance, Provider<UpdateRepository> apiServiceProvider) {
    instance.apiManager = apiServiceProvider.get();
  }
}
