/*
 * Supplies the view it was constructed with, the fragment, as the topic screen's TopicView.
 */
package org.quatetra.youyan.features.dynamic.topic;

import dagger.Module;
import dagger.Provides;

@Module
public class TopicModule {

    private TopicContract.TopicView view;
    public TopicModule(TopicContract.TopicView view){
        this.view = view;
    }

    @Provides
    TopicContract.TopicView provideView(){
        return view;
    }
}
