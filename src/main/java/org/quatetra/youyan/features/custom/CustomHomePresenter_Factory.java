/*
 * Builds presenters. Each get or provideInstance call constructs a new CustomHomePresenter around
 * the view from viewProvider, then runs the members injector on it, which sets the repositories
 * and attaches the presenter to the view, and returns the injected instance. Nothing is cached, so
 * every call yields a fresh presenter.
 */
package org.quatetra.youyan.features.custom;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CustomHomePresenter_Factory implements Factory {  
  private final MembersInjector<CustomHomePresenter> module;  
  private final Provider<CustomHomeContract.View2> viewProvider;

  @Override
  public Object get() {
    return provideInstance(); 
  }

  public CustomHomePresenter_Factory(
      MembersInjector<CustomHomePresenter> module, Provider<CustomHomeContract.View2> viewProvider) {  
    assert module != null;
    this.module = module;  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public CustomHomePresenter provideInstance() {  
    return MembersInjectors.injectMembers(
        module, new CustomHomePresenter(viewProvider.get()));
  }

  public static Factory<CustomHomePresenter> create(
      MembersInjector<CustomHomePresenter> module, Provider<CustomHomeContract.View2> viewProvider) {  
    return new CustomHomePresenter_Factory(module, viewProvider);
  }
}
