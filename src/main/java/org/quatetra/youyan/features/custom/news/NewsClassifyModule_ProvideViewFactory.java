/*
 * Dagger factory that reads the view from NewsClassifyModule on every get.
 */
package org.quatetra.youyan.features.custom.news;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsClassifyModule_ProvideViewFactory implements Factory<NewsClassifyContract.View2> {
  private final NewsClassifyModule module;

  public NewsClassifyModule_ProvideViewFactory(NewsClassifyModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * A null from provideView, as when the module was built with a null view, throws
   * NullPointerException here instead of reaching the presenter.
   */
  @Override
  public NewsClassifyContract.View2 get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsClassifyContract.View2> create(NewsClassifyModule module) {
    return new NewsClassifyModule_ProvideViewFactory(module);
  }
}
