/*
 * Injects CustomHomeActivity from CustomHomeModule's bindings and what AppComponent exposes, such
 * as ApiService.
 */
package org.quatetra.youyan.features.custom;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(dependencies = AppComponent.class, modules = {CustomHomeModule.class})
public interface CustomHomeComponent {

    void inject(CustomHomeActivity homeActivity);

}
