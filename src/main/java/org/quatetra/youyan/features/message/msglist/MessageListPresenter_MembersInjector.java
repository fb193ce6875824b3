/*
 * Fills the three injected fields of a MessageListPresenter from their providers. injectMembers
 * sets repository, view and fromId in that order, asks each provider once per call, and is run by
 * the presenter factory right after construction. The static inject methods each set one field
 * from a given provider and skip the null check.
 */
package org.quatetra.youyan.features.message.msglist;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.MessageRepository;

public final class MessageListPresenter_MembersInjector implements MembersInjector<MessageListPresenter> {
  private final Provider<MessageRepository> repositoryProvider;
  private final Provider<MessageListContract.View2> viewProvider;
  private final Provider<String> fromIdProvider;

  public MessageListPresenter_MembersInjector(
      Provider<MessageRepository> repositoryProvider,
      Provider<MessageListContract.View2> viewProvider,
      Provider<String> fromIdProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert fromIdProvider != null;
    this.fromIdProvider = fromIdProvider;
  }

  public static MembersInjector<MessageListPresenter> create(
      Provider<MessageRepository> repositoryProvider,
      Provider<MessageListContract.View2> viewProvider,
      Provider<String> fromIdProvider) {
    return new MessageListPresenter_MembersInjector(
        repositoryProvider, viewProvider, fromIdProvider);
  }

  @Override
  public void injectMembers(MessageListPresenter instance) {
    // A null presenter is rejected before any provider is asked, so no field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
    // This overwrites the view the constructor stored, but in this graph both come from the
    // module's one stored view, so the value is unchanged.
    instance.view = viewProvider.get();
    instance.fromId = fromIdProvider.get();
  }

  /**
   * Sets repository only, leaving view and fromId as they are.
   */
  public static void injectRepository(
      MessageListPresenter instance, Provider<MessageRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }

  public static void injectView(
      MessageListPresenter instance, Provider<MessageListContract.View2> viewProvider) {
    instance.view = viewProvider.get();
  }

  public static void injectFromId(
      MessageListPresenter instance, Provider<String> fromIdProvider) {
    instance.fromId = fromIdProvider.get();
  }
}
