/*
 * Sets the activity's presenter field from a presenter provider, and the component calls
 * injectMembers once per inject(). Each call asks the provider again, and with
 * TrainHistoryPresenter_Factory as the provider every injection gets a fresh presenter.
 */
package org.quatetra.youyan.features.history.train;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainHistoryActivity_MembersInjector
    implements MembersInjector<TrainHistoryActivity> {
  private final Provider<TrainHistoryPresenter> presenterProvider;

  public TrainHistoryActivity_MembersInjector(Provider<TrainHistoryPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TrainHistoryActivity> create(
      Provider<TrainHistoryPresenter> presenterProvider) {  
    return new TrainHistoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TrainHistoryActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      TrainHistoryActivity instance, Provider<TrainHistoryPresenter> presenterProvider) {  
    // Unlike injectMembers, this method does not check instance for null.
    instance.presenter = presenterProvider.get();
  }
}
