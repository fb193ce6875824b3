/*
 * Sets MessagePresenter's repository and view fields from their providers after the presenter is
 * constructed. MessagePresenterFactory runs it on every presenter it builds, so each injection
 * calls both providers again.
 */
package org.quatetra.youyan.features.message.msg;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.MessageRepository;

@SuppressWarnings({"unchecked","rawtypes"})
public final class MessagePresenterMembersInjector implements MembersInjector<MessagePresenter> {
  private final Provider<MessageRepository> repositoryProvider;
  private final Provider<MessageContract.View2> viewProvider;

  public MessagePresenterMembersInjector(Provider<MessageRepository> repositoryProvider, Provider<MessageContract.View2> viewProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public void injectMembers(MessagePresenter instance) {
    // Rejecting null up front gives a message that names the cause, instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The repository is set before the view, and each field draws its value from its own provider.
    instance.repository = repositoryProvider.get();
    instance.view = viewProvider.get();
  }

  // Static setter for the repository alone; it does not check instance for null.
  public static void injectRepository(MessagePresenter instance, Provider<MessageRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }

  // Static setter for the view alone; like injectRepository, it does not check instance for null.
  public static void injectView(MessagePresenter instance, Provider<MessageContract.View2> viewProvider) {
    instance.view = viewProvider.get();
  }

  public static MembersInjector<MessagePresenter> create(Provider<MessageRepository> repositoryProvider, Provider<MessageContract.View2> viewProvider) {  
      return new MessagePresenterMembersInjector(repositoryProvider, viewProvider);
  }
}
