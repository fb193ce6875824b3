/*
 * Adapts AccountManageModule.provideView() to a Factory, so the presenter factory can request the
 * View2 when it builds a presenter.
 */
package org.quatetra.youyan.features.account.manage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleProvideFactory implements Factory<AccountManageContract.View2> {
	private final AccountManageModule module;

	public ModuleProvideFactory(AccountManageModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public AccountManageContract.View2 get() {
		// A null from provideView() throws NullPointerException with this message before it can
		// reach the presenter constructor.
		return Preconditions.checkNotNull(
				module.provideView(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<AccountManageContract.View2> create(AccountManageModule module) {
		return new ModuleProvideFactory(module);
	}
}
