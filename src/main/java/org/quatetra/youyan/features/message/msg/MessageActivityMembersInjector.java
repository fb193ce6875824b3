/*
 * Sets MessageActivity's presenter field from a provider. In DaggerMessageComponent that provider
 * is MessagePresenterFactory, so each injection constructs a new presenter.
 */
package org.quatetra.youyan.features.message.msg;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked","rawtypes"})
public final class MessageActivityMembersInjector implements MembersInjector<MessageActivity> {
  private final Provider<MessagePresenter> presenterProvider;

  public MessageActivityMembersInjector(Provider<MessagePresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageActivity> create(Provider<MessagePresenter> presenterProvider) {  
      return new MessageActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageActivity instance) {
    if (instance == null) {
      // Rejecting null up front gives a message that names the cause, instead of failing on the
      // field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter  = presenterProvider.get();
  }

  // Static form that sets only this field and skips the null check on instance.
  public static void injectPresenter(MessageActivity instance, Provider<MessagePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
