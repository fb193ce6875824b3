/*
 * Dagger members injector for UserTweetsActivity. It sets the activity's package-visible presenter
 * field from a provider, either per instance through injectMembers or through the static
 * injectPresenter helper.
 */
package org.quatetra.youyan.features.dynamic.usertweets;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.features.dynamic.DynamicPresenter;

public final class UserTweetsActivityMembersInjector implements MembersInjector<UserTweetsActivity> {
  private final Provider<DynamicPresenter> presenterProvider;

  public UserTweetsActivityMembersInjector(Provider<DynamicPresenter> presenterProvider) {  
    // This check runs only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserTweetsActivity> create(Provider<DynamicPresenter> presenterProvider) {  
    return new UserTweetsActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserTweetsActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether activities share one presenter depends on how
    // that provider is scoped.
    instance.presenter = presenterProvider.get();

  }

  /**
   * Unlike injectMembers, this helper does not reject a null instance first.
   */
  public static void injectPresenter(UserTweetsActivity instance, Provider<DynamicPresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
