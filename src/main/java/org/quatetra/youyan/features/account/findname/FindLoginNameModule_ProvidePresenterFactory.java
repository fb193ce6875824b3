/*
 * Supplies FindLoginNamePresenter instances: each get builds a new presenter around the current
 * activity, then fills its injected fields through the given members injector.
 */
package org.quatetra.youyan.features.account.findname;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FindLoginNameModule_ProvidePresenterFactory implements Factory<FindLoginNamePresenter> {
  private final MembersInjector<FindLoginNamePresenter> presenterMembersInjector;
  private final Provider<FindLoginNameActivity> activityProvider;

  public FindLoginNameModule_ProvidePresenterFactory(
      MembersInjector<FindLoginNamePresenter> presenterMembersInjector,
      Provider<FindLoginNameActivity> activityProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null argument fails
    // later, at get.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public FindLoginNamePresenter get() {  
    // Construction comes first and injection second, so the constructor, which already registers
    // the presenter with the activity, runs while repository is still null.
    return MembersInjectors.injectMembers(
        presenterMembersInjector, new FindLoginNamePresenter(activityProvider.get()));
  }

  public static Factory<FindLoginNamePresenter> create(
      MembersInjector<FindLoginNamePresenter> presenterMembersInjector,
      Provider<FindLoginNameActivity> activityProvider) {   
    return new FindLoginNameModule_ProvidePresenterFactory(
        presenterMembersInjector, activityProvider);
  }
}
