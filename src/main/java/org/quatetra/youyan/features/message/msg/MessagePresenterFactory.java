/*
 * Builds a new MessagePresenter on each get. The view from the view provider is passed to the
 * constructor, then the members injector sets the repository and view fields. The view field is
 * therefore assigned twice: first by the constructor, then by injection.
 */
package org.quatetra.youyan.features.message.msg;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({"unchecked","rawtypes"})
public final class MessagePresenterFactory implements Factory {
  private final MembersInjector<MessagePresenter> membersInjector;

  private final Provider<MessageContract.View2> viewProvider;

  @Override
  public MessagePresenter get() {  
    return createPresenter();
  }

  public MessagePresenterFactory(MembersInjector<MessagePresenter> membersInjector, Provider<MessageContract.View2> viewProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  // MembersInjectors.injectMembers runs the injector on the new instance and returns that same
  // instance.
  public MessagePresenter createPresenter() {  
    return MembersInjectors.injectMembers(
        membersInjector, new MessagePresenter(viewProvider.get()));
  }

  public static Factory<MessagePresenter> create(MembersInjector<MessagePresenter> membersInjector, Provider<MessageContract.View2> viewProvider) {  
      return new MessagePresenterFactory(membersInjector, viewProvider);
  }
}
