/*
 * Injection graph for the cloud-book activity, built from the view module on top of the app
 * component.
 */
package org.quatetra.youyan.features.custom.cloud;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

/**
 * 云图书组件
 */
@Component(modules = {CloudBookModule.class}, dependencies = {AppComponent.class})
public interface CloudBookComponent {
    void inject(CloudBookActivity activity);
}
