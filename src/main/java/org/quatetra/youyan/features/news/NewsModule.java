/*
 * Supplies the view given at construction, the NewsFragment in NewsActivity, to the news
 * component.
 */
package org.quatetra.youyan.features.news;

import dagger.Module;
import dagger.Provides;

@Module
public class NewsModule {
    private NewsContract.View2 view;

    public NewsModule(NewsContract.View2 view) {
        this.view = view;
    }

    @Provides
    public NewsContract.View2 provideView() {
        return this.view;
    }
}
