/*
 * Gives the view passed at construction, the activity's fragment, to anything in the graph that
 * asks for a PublishView.
 */
package org.quatetra.youyan.features.dynamic.publish;

import dagger.Module;
import dagger.Provides;

@Module
public class PublishModule {

    private PublishContract.PublishView v;

    public PublishModule(PublishContract.PublishView view){
        this.v = view;

    }

    @Provides
    PublishContract.PublishView provideView(){
        return v;
    }
}
