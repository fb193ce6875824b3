package org.quatetra.youyan.features.custom.wifi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReceiveBookPresenter_Factory implements Factory<ReceiveBookPresenter> {
  private final MembersInjector<ReceiveBookPresenter> membersInjector;
  private final Provider<ReceiveBookContract.View2> viewProvider;

  public ReceiveBookPresenter_Factory(
      MembersInjector<ReceiveBookPresenter> membersInjector,
      Provider<ReceiveBookContract.View2> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ReceiveBookPresenter get() {
    // The constructor runs first, then field injection and attachView, so the constructor must not
    // use httpServer or contentService. Each call yields a new presenter.
    return MembersInjectors.injectMembers(
        membersInjector, new ReceiveBookPresenter(viewProvider.get()));
  }

  public static Factory<ReceiveBookPresenter> create(
      MembersInjector<ReceiveBookPresenter> membersInjector,
      Provider<ReceiveBookContract.View2> viewProvider) {
    return new ReceiveBookPresenter_Factory(membersInjector, viewProvider);
  }
}
