/*
 * Supplies the view given at construction, here the fragment, as View2 for the presenter's
 * constructor.
 */
package org.quatetra.youyan.features.custom.news;

import dagger.Module;
import dagger.Provides;

/**
 * 此Module只是提供一个View
 */
@Module
public class NewsClassifyModule {

    private NewsClassifyContract.View2 view;

    public NewsClassifyModule(NewsClassifyContract.View2 view) {
        this.view = view;
    }

    @Provides
    NewsClassifyContract.View2 provideView() {
        return view;
    }
}
