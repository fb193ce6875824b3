/*
 * Holds the view the activity creates and provides it, so the presenter is built around that same
 * fragment.
 */
package org.quatetra.youyan.features.dynamic.topictweets;

import dagger.Module;
import dagger.Provides;

@Module
public class TopicTweetsModule {

    private TopicTweetsContract.View2 view;

    public TopicTweetsModule(TopicTweetsContract.View2 view) {
        this.view = view;
    }

    @Provides
    TopicTweetsContract.View2 provideView() {
        return view;
    }

}
