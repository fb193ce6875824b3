/*
 * Builds a fully injected DynamicPresenter on each get. The constructor receives the view from
 * viewProvider, and only after it returns does membersInjector fill api. Each get makes a new
 * presenter; nothing is cached.
 */
package org.quatetra.youyan.features.dynamic;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DynamicPresenter_Factory implements Factory<DynamicPresenter> {
  private final MembersInjector<DynamicPresenter> membersInjector;
  private final Provider<DynamicContract.View2> viewProvider;

  public DynamicPresenter_Factory(
      MembersInjector<DynamicPresenter> membersInjector,
      Provider<DynamicContract.View2> viewProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later, in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public DynamicPresenter get() {  
    return MembersInjectors.injectMembers(
        membersInjector, new DynamicPresenter(viewProvider.get()));
  }

  public static Factory<DynamicPresenter> create(
      MembersInjector<DynamicPresenter> membersInjector,
      Provider<DynamicContract.View2> viewProvider) {
    return new DynamicPresenter_Factory(membersInjector, viewProvider);
  }
}
