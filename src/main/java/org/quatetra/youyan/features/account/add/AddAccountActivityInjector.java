/*
 * Fills AddAccountActivity's loginPresenter field from a Provider. injectMembers throws a
 * NullPointerException for a null activity, while the static injectLoginPresenter sets the field
 * with no such check.
 */
package org.quatetra.youyan.features.account.add;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.features.account.login.LoginPresenter;

public final class AddAccountActivityInjector implements MembersInjector<AddAccountActivity> {
  private final Provider<LoginPresenter> loginPresenterProvider;

  public AddAccountActivityInjector(Provider<LoginPresenter> loginPresenterProvider) {  
    // The assert runs only when Java assertions are enabled, so at runtime it is usually not
    // checked.
    assert loginPresenterProvider != null;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  public static MembersInjector<AddAccountActivity> create(Provider<LoginPresenter> loginPresenterProvider) {  
    return new AddAccountActivityInjector(loginPresenterProvider);
  }

  @Override
  public void injectMembers(AddAccountActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again; whether that yields a new presenter depends on the
    // provider's scope.
    instance.loginPresenter = loginPresenterProvider.get();
  }

  public static void injectLoginPresenter(AddAccountActivity instance, Provider<LoginPresenter> loginPresenterProvider) {
    instance.loginPresenter = loginPresenterProvider.get();
  }
}
