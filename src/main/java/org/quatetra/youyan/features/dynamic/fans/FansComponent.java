/*
 * Declares the fans-screen injector, which needs FansModule and an AppComponent and has one
 * target, FansActivity.
 */
package org.quatetra.youyan.features.dynamic.fans;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = FansModule.class, dependencies = AppComponent.class)
public interface FansComponent {

    void inject(FansActivity fansActivity);

}
