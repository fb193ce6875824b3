/*
 * Builds a new TrainHistoryPresenter on every get(). The constructor receives the view from
 * viewProvider and registers itself with it, and only then does presenterMembersInjector fill the
 * injected fields such as the repository. Because of this order, the repository is unset inside
 * the constructor and usable only after get() returns.
 */
package org.quatetra.youyan.features.history.train;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TrainHistoryPresenter_Factory implements Factory<TrainHistoryPresenter> {
  private final MembersInjector<TrainHistoryPresenter> presenterMembersInjector;
  private final Provider<TrainHistoryContract.View2> viewProvider;

  @Override
  public TrainHistoryPresenter get() {  
    return MembersInjectors.injectMembers(
        presenterMembersInjector, new TrainHistoryPresenter(viewProvider.get()));
  }

  public static Factory<TrainHistoryPresenter> create(
      MembersInjector<TrainHistoryPresenter> presenterMembersInjector,
      Provider<TrainHistoryContract.View2> viewProvider) {  
    return new TrainHistoryPresenter_Factory(presenterMembersInjector, viewProvider);
  }

  public TrainHistoryPresenter_Factory(
      MembersInjector<TrainHistoryPresenter> presenterMembersInjector,
      Provider<TrainHistoryContract.View2> viewProvider) {  
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }
}
