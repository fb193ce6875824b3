/*
 * Declares the follow screen's injector. It uses FollowModule and needs an AppComponent, and
 * DaggerFollowComponent's builder enforces both.
 */
package org.quatetra.youyan.features.dynamic.follow;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(
        modules = FollowModule.class,
        dependencies = AppComponent.class)
public interface FollowComponent {
    void injectMembers(FollowActivity activity);
}
