/*
 * Builds a new InstrumentPresenter on each get. It takes the View from the provider, runs the
 * constructor, which links the presenter to that view, and then injects the remaining fields, such
 * as the repository. Because field injection comes after construction, start must not run before
 * get returns.
 */
package org.quatetra.youyan.main.instrument;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InstrumentPresenter_Factory implements Factory<InstrumentPresenter> {
  private final MembersInjector<InstrumentPresenter> membersInjector;

  private final Provider<InstrumentContract.View> viewProvider;

  public InstrumentPresenter_Factory(
      MembersInjector<InstrumentPresenter> membersInjector,
      Provider<InstrumentContract.View> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public InstrumentPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new InstrumentPresenter(viewProvider.get()));
  }

  public static Factory<InstrumentPresenter> create(
      MembersInjector<InstrumentPresenter> membersInjector,
      Provider<InstrumentContract.View> viewProvider) {
    return new InstrumentPresenter_Factory(membersInjector, viewProvider);
  }
}
