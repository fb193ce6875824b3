/*
 * Fills CustomHomePresenter's injected members. injectMembers rejects a null instance, takes one
 * repository from each provider and then calls attachView, which passes the presenter to its view.
 * Each static helper does one of these steps, without the null check, so a caller using them must
 * keep the same order.
 */
package org.quatetra.youyan.features.custom;

import javax.inject.Provider;

import dagger.MembersInjector;

import org.quatetra.youyan.di.CategoryRepository;
import org.quatetra.youyan.di.FeedbackRepository;

public final class CustomHomePresenter_MembersInjector
    implements MembersInjector<CustomHomePresenter> {  
  /**
   * Each provider fills the presenter field of the same name: apiServiceProvider supplies the
   * FeedbackRepository and bookServiceProvider the CategoryRepository.
   */
  private final Provider<FeedbackRepository> apiServiceProvider;  
  private final Provider<CategoryRepository> bookServiceProvider;

  public CustomHomePresenter_MembersInjector(
      Provider<FeedbackRepository> apiServiceProvider,
      Provider<CategoryRepository> bookServiceProvider) {  
    assert apiServiceProvider != null;  
    this.apiServiceProvider = apiServiceProvider;  
    assert bookServiceProvider != null;
    this.bookServiceProvider = bookServiceProvider;  
  }

  public static MembersInjector<CustomHomePresenter> create(
      Provider<FeedbackRepository> apiServiceProvider,
      Provider<CategoryRepository> bookServiceProvider) {  
    return new CustomHomePresenter_MembersInjector(
        apiServiceProvider, bookServiceProvider);
  }

  @Override
  public void injectMembers(CustomHomePresenter instance) {  
    // A null instance throws a NullPointerException before any provider is asked for a value.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");  
    }    
    // Both repositories must be set before attachView. The view may call start as soon as it
    // receives the presenter, and start uses apiServiceProvider right away.
    instance.apiServiceProvider = apiServiceProvider.get();  
    instance.bookServiceProvider = bookServiceProvider.get();
    instance.attachView();
  }

  public static void injectApiService(
      CustomHomePresenter instance, Provider<FeedbackRepository> apiServiceProvider) {  
    instance.apiServiceProvider = apiServiceProvider.get();  
  }

  public static void injectBookService(
      CustomHomePresenter instance, Provider<CategoryRepository> bookServiceProvider) {  
    instance.bookServiceProvider = bookServiceProvider.get();  
  }

  public static void callAttachView(CustomHomePresenter instance) {  
    instance.attachView();  
  }
}
