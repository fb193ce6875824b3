/*
 * Provides fromId from a MessageListModule. get and provideFromId do the same thing, and both
 * reject a null from the module with a NullPointerException carrying the message below.
 */
package org.quatetra.youyan.features.message.msglist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageListModule_ProvideFromIdFactory implements Factory<String> {
  private final MessageListModule module;

  @Override
  public String get() {
    return provideFromId();
  }

  public MessageListModule_ProvideFromIdFactory(MessageListModule module) {
    assert module != null;
    this.module = module;
  }

  public String provideFromId() {
    return Preconditions.checkNotNull(
        module.provideFromId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(MessageListModule module) {
    return new MessageListModule_ProvideFromIdFactory(module);
  }
}
