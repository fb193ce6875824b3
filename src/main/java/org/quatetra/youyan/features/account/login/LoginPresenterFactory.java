/*
 * Builds a LoginPresenter for the Dagger graph. get() takes a view from the provider and passes it
 * to the constructor. It then runs the members injector over the new object, so the presenter's
 * injected fields are set before it is returned. create() is a static shortcut for the
 * constructor.
 */
package org.quatetra.youyan.features.account.login;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;
  private final Provider<LoginContract.View2> provider;

  public LoginPresenterFactory(
      MembersInjector<LoginPresenter> membersInjector, Provider<LoginContract.View2> provider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public LoginPresenter get() {
    // Field injection runs only after construction, so the LoginPresenter constructor cannot use
    // any injected field.
    return MembersInjectors.injectMembers(membersInjector, new LoginPresenter(provider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector, Provider<LoginContract.View2> provider) {
    return new LoginPresenterFactory(membersInjector, provider);
  }
}
