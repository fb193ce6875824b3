/*
 * Provides the list view from a MessageListModule. Each get reads the module's stored view and
 * fails with a NullPointerException if it is null, so a module built with a null fragment is
 * caught when the presenter is created.
 */
package org.quatetra.youyan.features.message.msglist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageListModule_ProvideViewFactory implements Factory<MessageListContract.View2> {
  private final MessageListModule module;

  @Override
  public MessageListContract.View2 get() {
    return provideView();
  }

  public MessageListModule_ProvideViewFactory(MessageListModule module) {
    assert module != null;
    this.module = module;
  }

  public MessageListContract.View2 provideView() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageListContract.View2> create(MessageListModule module) {
    return new MessageListModule_ProvideViewFactory(module);
  }
}
