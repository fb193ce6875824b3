/*
 * Builds a CountPresenter on each get: the view from the view provider goes to the constructor,
 * then the members injector fills the injected fields on the new object.
 */
package org.quatetra.youyan.features.count;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Creates {@link CountPresenter} instances and injects their members.
 */
public final class CountPresenter_Factory implements Factory<CountPresenter> {
  private final MembersInjector<CountPresenter> presenterInjector;
  private final Provider<CountContract.View2> viewProvider;

  @Override
    public CountPresenter get() {
            return createPresenter();
        }

  public CountPresenter_Factory(MembersInjector<CountPresenter> presenterInjector, Provider<CountContract.View2> viewProvider) {
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public CountPresenter createPresenter() {  
    // The constructor runs first, so the view's setPresenter has already been called before the
    // repository field is injected; injectMembers returns the same presenter.
    return MembersInjectors.injectMembers(presenterInjector, new CountPresenter(viewProvider.get()));
  }

  public static Factory<CountPresenter> create(MembersInjector<CountPresenter> presenterInjector, Provider<CountContract.View2> viewProvider) {  
    return new CountPresenter_Factory(presenterInjector, viewProvider);
  }
}
