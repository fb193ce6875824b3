/*
 * Fills the presenter field of a MessageListActivity from a provider. The component calls
 * injectMembers, which asks presenterProvider for a value on each call.
 */
package org.quatetra.youyan.features.message.msglist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListActivity_MembersInjector implements MembersInjector<MessageListActivity> {
  private final Provider<MessageListPresenter> presenterProvider;

  public MessageListActivity_MembersInjector(Provider<MessageListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageListActivity> create(Provider<MessageListPresenter> presenterProvider) {
    return new MessageListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageListActivity instance) {
    // A null activity is rejected before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets the field from the given provider without the null check that injectMembers makes.
   */
  public static void injectPresenter(MessageListActivity instance, Provider<MessageListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
