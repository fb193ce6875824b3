/*
 * Carries the view passed to the constructor into the injection graph and returns that same
 * instance each time the view is requested.
 */
package org.quatetra.youyan.features.custom.cloud;

import dagger.Module;
import dagger.Provides;

/**
 * 云图书注入模块
 */
@Module
public class CloudBookModule {
    private CloudBookContract.View2 view;

    public CloudBookModule(CloudBookContract.View2 view) {
        this.view = view;
    }

    @Provides
    CloudBookContract.View2 provideView() {
        return view;
    }
}
