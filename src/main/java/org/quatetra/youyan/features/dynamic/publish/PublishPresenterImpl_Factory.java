/*
 * Builds a new presenter on each get. It takes the view from its provider and runs the
 * constructor, which registers the presenter on the view; the members injector then sets the
 * repository field. Because that field is injected after the constructor, the constructor cannot
 * use it.
 */
package org.quatetra.youyan.features.dynamic.publish;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PublishPresenterImpl_Factory implements Factory<PublishPresenterImpl> {
  private final MembersInjector<PublishPresenterImpl> membersInjector;

  private final Provider<PublishContract.PublishView> viewProvider;

  public PublishPresenterImpl_Factory(
      MembersInjector<PublishPresenterImpl> membersInjector,
      Provider<PublishContract.PublishView> viewProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public PublishPresenterImpl get() {
    return MembersInjectors.injectMembers(
        membersInjector, new PublishPresenterImpl(viewProvider.get()));
  }

  public static Factory<PublishPresenterImpl> create(
      MembersInjector<PublishPresenterImpl> membersInjector,
      Provider<PublishContract.PublishView> viewProvider) {
    return new PublishPresenterImpl_Factory(membersInjector, viewProvider);
  }
}
