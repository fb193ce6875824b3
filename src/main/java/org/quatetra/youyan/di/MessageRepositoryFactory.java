/*
 * Creates a MessageRepository on each get() call. It takes an ApiService from the provider,
 * constructs a new repository with it, and then runs the members injector on that instance before
 * returning it. create() just wraps the two collaborators in a new factory.
 */
package org.quatetra.youyan.di;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import org.quatetra.youyan.api.ApiService;

public final class MessageRepositoryFactory implements Factory<MessageRepository> {
  private final MembersInjector<MessageRepository> membersInjector;
  private final Provider<ApiService> serviceProvider;

  public MessageRepositoryFactory(
      MembersInjector<MessageRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    // The asserts are checked only when assertions are enabled; without them a null provider fails
    // later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MessageRepository get() {
    return MembersInjectors.injectMembers(
        membersInjector, new MessageRepository(serviceProvider.get()));
  }

  public static Factory<MessageRepository> create(
      MembersInjector<MessageRepository> membersInjector,
      Provider<ApiService> serviceProvider) {
    return new MessageRepositoryFactory(membersInjector, serviceProvider);
  }
}
