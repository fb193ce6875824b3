/*
 * Dagger component that takes AppComponent as a dependency and NewsClassifyModule as its module,
 * and injects NewsClassifyActivity.
 */
package org.quatetra.youyan.features.custom.news;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(
    dependencies = AppComponent.class,
    modules = NewsClassifyModule.class
)
public interface NewsClassifyComponent {
    void inject(NewsClassifyActivity activity);
}
