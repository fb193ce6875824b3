package org.quatetra.youyan.features.dynamic.follow;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view passed in by the activity to Dagger. The view must not be null, because the view
 * factory rejects a null result.
 */
@Module
public class FollowModule {
    private FollowContract.View2 view;

    public FollowModule(FollowContract.View2 view)
    {
        this.view = view;
    }


    @Provides
    FollowContract.View2 provideFollowView() {
        return this.view;
    }
}
