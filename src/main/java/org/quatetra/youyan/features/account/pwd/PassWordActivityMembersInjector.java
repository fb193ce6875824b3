/*
 * Sets PassWordActivity.presenter from a presenter provider. A null activity throws
 * NullPointerException before the provider is asked.
 */
package org.quatetra.youyan.features.account.pwd;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassWordActivityMembersInjector implements MembersInjector<PassWordActivity> {
	private final Provider<PassWordPresenter> presenterProvider;

	public PassWordActivityMembersInjector(Provider<PassWordPresenter> presenterProvider) {
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(PassWordActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// get() is called on each injection, so injecting the same activity twice replaces its
		// presenter with what the provider returns the second time.
		instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<PassWordActivity> create(Provider<PassWordPresenter> presenterProvider) {
		return new PassWordActivityMembersInjector(presenterProvider);
	}
}
