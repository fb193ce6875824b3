/*
 * Builds a new MePresenter on each get(). It fetches a view from viewProvider and runs the
 * constructor, which registers the presenter with that view, then lets membersInjector set the
 * @Inject fields. Callers get a presenter with httpManager filled, though the view received it
 * before that.
 */
package org.quatetra.youyan.main.me;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MePresenter_Factory implements Factory<MePresenter> {
  private final MembersInjector<MePresenter> membersInjector;
  private final Provider<MeContract.View2> viewProvider;

  public MePresenter_Factory(MembersInjector<MePresenter> membersInjector, Provider<MeContract.View2> viewProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public MePresenter get() {  
    return MembersInjectors.injectMembers(membersInjector, new MePresenter(viewProvider.get()));
  }

  public static Factory<MePresenter> create(MembersInjector<MePresenter> membersInjector, Provider<MeContract.View2> viewProvider) {  
    return new MePresenter_Factory(membersInjector, viewProvider);
  }
}
