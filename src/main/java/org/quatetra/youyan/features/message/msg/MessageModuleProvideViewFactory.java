/*
 * Turns MessageModule.provideView into a Provider. Every get calls the module again, and
 * Preconditions.checkNotNull throws NullPointerException when the module holds a null view.
 */
package org.quatetra.youyan.features.message.msg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked","rawtypes"})
public final class MessageModuleProvideViewFactory implements Factory {
  private final MessageModule module;

  @Override
  public MessageContract.View2 get() {  
    return createView();
  }

  public MessageModuleProvideViewFactory(MessageModule module) {  
    assert module != null;
    this.module = module;
  }

  public MessageContract.View2 createView() {  
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageContract.View2> create(MessageModule module) {  
      return new MessageModuleProvideViewFactory(module);
  }
}
