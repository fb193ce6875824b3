/*
 * Declares the news injection graph, which combines NewsModule with the objects that AppComponent
 * exposes, to fill NewsActivity's fields.
 */
package org.quatetra.youyan.features.news;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = NewsModule.class, dependencies = {AppComponent.class})
public interface NewsComponent {
    void inject(NewsActivity activity);
}
