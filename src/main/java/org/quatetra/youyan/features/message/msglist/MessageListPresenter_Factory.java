/*
 * Creates MessageListPresenter instances on demand. Each get builds a new presenter with the
 * provided view, then runs the members injector on it to fill repository, view and fromId. Because
 * construction comes first, the constructor runs before those fields are set.
 */
package org.quatetra.youyan.features.message.msglist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MessageListPresenter_Factory implements Factory<MessageListPresenter> {
  private final MembersInjector<MessageListPresenter> presenterInjector;
  private final Provider<MessageListContract.View2> viewProvider;

  @Override
  public MessageListPresenter get() {
    return createPresenter();
  }

  public MessageListPresenter_Factory(
      MembersInjector<MessageListPresenter> presenterInjector, Provider<MessageListContract.View2> viewProvider) {
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public MessageListPresenter createPresenter() {
    // injectMembers returns the instance it injected, and that instance is what get hands out.
    return MembersInjectors.injectMembers(
        presenterInjector, new MessageListPresenter(viewProvider.get()));
  }

  public static Factory<MessageListPresenter> create(
      MembersInjector<MessageListPresenter> presenterInjector, Provider<MessageListContract.View2> viewProvider) {
    return new MessageListPresenter_Factory(presenterInjector, viewProvider);
  }
}
