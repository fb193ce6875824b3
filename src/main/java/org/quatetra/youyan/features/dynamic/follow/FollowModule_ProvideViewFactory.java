/*
 * Supplies the module's view to the presenter factory and checks it on every get.
 */
package org.quatetra.youyan.features.dynamic.follow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FollowModule_ProvideViewFactory implements Factory {
  private final FollowModule module;

  @Override
  public Object get() {
    return getView();
  }

  public FollowModule_ProvideViewFactory(FollowModule module) {
    assert module != null;
    this.module = module;
  }

  public FollowContract.View2 getView() {  
    // A null view throws NullPointerException with this message, so it never reaches
    // FollowPresenter.
    return Preconditions.checkNotNull(module.provideFollowView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FollowContract.View2> create(FollowModule module) {  
    return new FollowModule_ProvideViewFactory(module);
  }
}
