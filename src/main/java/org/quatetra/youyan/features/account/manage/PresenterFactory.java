/*
 * Creates a fresh AccountManagePresenter on each get(). It asks the View2 provider for the
 * constructor argument, then runs the members injector on the new object before returning it.
 * Field injection therefore always follows construction.
 */
package org.quatetra.youyan.features.account.manage;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<AccountManagePresenter> {
	private final MembersInjector<AccountManagePresenter> injector;
	private final Provider<AccountManageContract.View2> dependencyProvider;

	public PresenterFactory(
			MembersInjector<AccountManagePresenter> injector,
			Provider<AccountManageContract.View2> dependencyProvider) {
		assert injector != null;
		this.injector = injector;
		assert dependencyProvider != null;
		this.dependencyProvider = dependencyProvider;
	}

	@Override
	public AccountManagePresenter get() {
		// MembersInjectors.injectMembers runs the injector on the instance and returns that same
		// instance, so construction and field injection happen in one expression.
		return MembersInjectors.injectMembers(
				injector,
				new AccountManagePresenter(dependencyProvider.get()));
	}

	public static Factory<AccountManagePresenter> create(
			MembersInjector<AccountManagePresenter> injector,
			Provider<AccountManageContract.View2> dependencyProvider) {
		return new PresenterFactory(injector, dependencyProvider);
	}
}
