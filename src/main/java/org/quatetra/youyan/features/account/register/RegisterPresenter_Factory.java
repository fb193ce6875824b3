/*
 * Creates a RegisterPresenter from the current activity and then runs the members injector on it,
 * so the constructor has the activity while apiClient is filled only afterward. Nothing is cached:
 * every get() returns a new presenter, and that constructor's setPresenter call points the
 * activity at the new one.
 */
package org.quatetra.youyan.features.account.register;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegisterPresenter_Factory
    implements Factory<RegisterPresenter> {
  private final MembersInjector<RegisterPresenter>
      presenterMembersInjector;

  private final Provider<RegisterActivity> activityProvider;

  public RegisterPresenter_Factory(
      MembersInjector<RegisterPresenter> presenterMembersInjector,
      Provider<RegisterActivity> activityProvider) {
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public RegisterPresenter get() {
    // MembersInjectors.injectMembers runs the injector on the new instance and returns it; this
    // sets apiClient and assigns view a second time from the provider.
    return MembersInjectors.injectMembers(
        presenterMembersInjector,
        new RegisterPresenter(activityProvider.get()));
  }

  public static Factory<RegisterPresenter> create(
      MembersInjector<RegisterPresenter> presenterMembersInjector,
      Provider<RegisterActivity> activityProvider) {
    return new RegisterPresenter_Factory(
        presenterMembersInjector, activityProvider);
  }
}
