/*
 * Declares the injection entry point for the publish screen, combining the publish module with the
 * application component.
 */
package org.quatetra.youyan.features.dynamic.publish;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(
        modules = PublishModule.class,
        dependencies = AppComponent.class
)
public interface PublishComponent {
    void inject(PublishActivity activity);
}
