/*
 * Sets RegisterPresenter's package-visible apiClient and view fields from two providers after the
 * object exists. injectMembers sets both in a fixed order and rejects a null instance, while the
 * two static helpers set one field each with no null check.
 */
package org.quatetra.youyan.features.account.register;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.UpdateRepository;

public final class RegisterPresenter_MembersInjector
    implements MembersInjector<RegisterPresenter> {
  private final Provider<UpdateRepository> apiClientProvider;

  private final Provider<RegisterActivity> activityProvider;

  public RegisterPresenter_MembersInjector(
      Provider<UpdateRepository> apiClientProvider,
      Provider<RegisterActivity> activityProvider) {
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<RegisterPresenter> create(
      Provider<UpdateRepository> apiClientProvider,
      Provider<RegisterActivity> activityProvider) {
    return new RegisterPresenter_MembersInjector(
        apiClientProvider, activityProvider);
  }

  @Override
  public void injectMembers(RegisterPresenter instance) {
    // Rejects null before either provider is asked, so neither get() runs for a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // apiClient is set before view. In DaggerRegisterComponent, view comes from the same module
    // activity the constructor already got, so reassigning it keeps that instance.
    instance.apiClient = apiClientProvider.get();
    instance.view = activityProvider.get();
  }

  /**
   * Sets only apiClient and leaves view as the constructor set it; a null instance throws when the
   * field is written.
   */
  public static void injectApiClient(
      RegisterPresenter instance, Provider<UpdateRepository> apiClientProvider) {
    instance.apiClient = apiClientProvider.get();
  }

  /**
   * Sets only view; like the other helper, it does no null check.
   */
  public static void injectView(
      RegisterPresenter instance, Provider<RegisterActivity> activityProvider) {
    instance.view = activityProvider.get();
  }
}
