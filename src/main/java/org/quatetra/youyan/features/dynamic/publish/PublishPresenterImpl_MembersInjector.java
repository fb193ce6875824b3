/*
 * Sets the presenter's repository field from a provider and asks the provider for a value on each
 * injection. injectMembers throws for a null presenter; the static injectField skips that check
 * and takes its provider as an argument.
 */
package org.quatetra.youyan.features.dynamic.publish;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.ProfileRepository;

public final class PublishPresenterImpl_MembersInjector implements MembersInjector<PublishPresenterImpl> {
  private final Provider<ProfileRepository> apiServiceProvider;

  public PublishPresenterImpl_MembersInjector(Provider<ProfileRepository> apiServiceProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<PublishPresenterImpl> create(Provider<ProfileRepository> apiServiceProvider) {  
    return new PublishPresenterImpl_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(PublishPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Called by the presenter factory after the constructor, so the field is filled before get
    // returns the presenter.
    instance.apiServiceHolder = apiServiceProvider.get();
  }

  public static void injectField(PublishPresenterImpl instance, Provider<ProfileRepository> apiServiceProvider) {  
    instance.apiServiceHolder = apiServiceProvider.get();
  }
}
