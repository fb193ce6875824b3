/*
 * Provider that returns the module's stored view on each get and fails if that view is null.
 */
package org.quatetra.youyan.features.news;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsModuleProvideViewFactory implements Factory {
  private final NewsModule module;

  @Override
  public Object get() {
    return provideView();
  }

  public NewsModuleProvideViewFactory(NewsModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * A module built with a null view fails here, at the first presenter creation, rather than in
   * the module's constructor.
   */
  public NewsContract.View2 provideView() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsContract.View2> create(NewsModule module) {
    return new NewsModuleProvideViewFactory(module);
  }
}
