/*
 * Supplies the screen's view by asking the module on every get. A null view from the module fails
 * here in checkNotNull with the quoted message instead of reaching the presenter.
 */
package org.quatetra.youyan.features.dynamic.topictweets;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TopicTweetsModule_ProvideViewFactory implements Factory<TopicTweetsContract.View2> {
  private final TopicTweetsModule module;

  public TopicTweetsModule_ProvideViewFactory(TopicTweetsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TopicTweetsContract.View2 get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Called from the component's initialize to start the provider chain.
   */
  public static Factory<TopicTweetsContract.View2> create(TopicTweetsModule module) {
    return new TopicTweetsModule_ProvideViewFactory(module);
  }
}
