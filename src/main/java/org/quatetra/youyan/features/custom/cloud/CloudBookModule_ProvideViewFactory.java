/*
 * Supplies the view to the graph by asking the module on each get.
 */
package org.quatetra.youyan.features.custom.cloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudBookModule_ProvideViewFactory implements Factory<CloudBookContract.View2> {
  private final CloudBookModule module;

  public CloudBookModule_ProvideViewFactory(CloudBookModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CloudBookContract.View2 get() {
    return provideView();
  }

  public CloudBookContract.View2 provideView() {
    // A null view from the module is rejected here with NullPointerException, so a module built
    // with null fails when the presenter is first created.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudBookContract.View2> create(CloudBookModule module) {
    return new CloudBookModule_ProvideViewFactory(module);
  }
}
