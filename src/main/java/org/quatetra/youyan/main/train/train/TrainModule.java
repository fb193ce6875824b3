/*
 * Holds the view passed at construction and returns that same instance whenever a
 * TrainContract.View2 is requested.
 */
package org.quatetra.youyan.main.train.train;

import dagger.Module;
import dagger.Provides;

@Module
public class TrainModule {
        private TrainContract.View2 view;

  public TrainModule(TrainContract.View2 view) {
            this.view = view;
        }

  @Provides TrainContract.View2 provideView() {
      return view;
  }
}
