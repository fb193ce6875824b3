package org.quatetra.youyan.main.train.train;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TrainPresenter_Factory implements Factory<TrainPresenter> {
  private final MembersInjector<TrainPresenter> membersInjector;

  private final Provider<TrainContract.View2> view;

  public TrainPresenter_Factory(
      MembersInjector<TrainPresenter> membersInjector, Provider<TrainContract.View2> view) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert view != null;
    this.view = view;
  }

  /**
   * The constructor runs first and field injection second. During the constructor, including its
   * setPresenter call, the four repository fields are still null. Each call returns a new presenter.
   */
  @Override
  public TrainPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new TrainPresenter(view.get()));
  }

  public static Factory<TrainPresenter> create(
      MembersInjector<TrainPresenter> membersInjector, Provider<TrainContract.View2> view) {
    return new TrainPresenter_Factory(membersInjector, view);
  }
}
