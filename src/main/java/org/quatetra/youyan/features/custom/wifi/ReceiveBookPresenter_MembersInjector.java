/*
 * Injects the presenter's server and repository fields from their providers, then calls
 * attachView, which passes the presenter to its view.
 */
package org.quatetra.youyan.features.custom.wifi;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.CategoryRepository;
import org.quatetra.youyan.engine.server.LocalHttpServer;

public final class ReceiveBookPresenter_MembersInjector
    implements MembersInjector<ReceiveBookPresenter> {
  private final Provider<LocalHttpServer> httpServerProvider;
  private final Provider<CategoryRepository> contentServiceProvider;

  public ReceiveBookPresenter_MembersInjector(
      Provider<LocalHttpServer> httpServerProvider,
      Provider<CategoryRepository> contentServiceProvider) {
    assert httpServerProvider != null;
    this.httpServerProvider = httpServerProvider;
    assert contentServiceProvider != null;
    this.contentServiceProvider = contentServiceProvider;
  }

  @Override
  public void injectMembers(ReceiveBookPresenter instance) {
    // A null presenter fails with NullPointerException before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set before attachView, so the presenter is fully populated when the view
    // receives it and may call start, which uses httpServer.
    instance.httpServer = httpServerProvider.get();
    instance.contentService = contentServiceProvider.get();
    instance.attachView();
  }

  public static MembersInjector<ReceiveBookPresenter> create(
      Provider<LocalHttpServer> httpServerProvider,
      Provider<CategoryRepository> contentServiceProvider) {
    return new ReceiveBookPresenter_MembersInjector(httpServerProvider, contentServiceProvider);
  }

  /**
   * The static helpers each set one member or call attachView alone. They skip the null check that
   * injectMembers performs.
   */
  public static void injectFileScanner(
      ReceiveBookPresenter instance, Provider<LocalHttpServer> httpServerProvider) {
    instance.httpServer = httpServerProvider.get();
  }

  public static void injectContentService(
      ReceiveBookPresenter instance, Provider<CategoryRepository> contentServiceProvider) {
    instance.contentService = contentServiceProvider.get();
  }

  public static void callAttachView(ReceiveBookPresenter instance) {
    instance.attachView();
  }
}
