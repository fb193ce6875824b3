/*
 * Fills the apiService field of an AccountManagePresenter with a value taken from an
 * UpdateRepository provider, calling get() once per injection.
 */
package org.quatetra.youyan.features.account.manage;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.UpdateRepository;

public final class ModelMembersInjector implements MembersInjector<AccountManagePresenter> {
	private final Provider<UpdateRepository> repositoryProvider;

	public ModelMembersInjector(Provider<UpdateRepository> repositoryProvider) {
		assert repositoryProvider != null;
		this.repositoryProvider = repositoryProvider;
	}

	public static MembersInjector<AccountManagePresenter> create(
			Provider<UpdateRepository> repositoryProvider) {
		return new ModelMembersInjector(repositoryProvider);
	}

	@Override
	public void injectMembers(AccountManagePresenter instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Because get() runs on every injection, each presenter receives whatever the provider
		// returns at that moment.
		instance.apiService = repositoryProvider.get();
	}

	/**
	 * This static variant has no null check, so a null instance fails with NullPointerException on
	 * the field write.
	 */
	public static void injectMembers(
			AccountManagePresenter instance, Provider<UpdateRepository> repositoryProvider) {
		instance.apiService = repositoryProvider.get();
	}
}
