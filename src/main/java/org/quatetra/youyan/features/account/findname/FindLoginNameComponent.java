/*
 * Declares the DI component for this screen, built from FindLoginNameModule and the app-wide
 * AppComponent, with one injection target.
 */
package org.quatetra.youyan.features.account.findname;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = FindLoginNameModule.class, dependencies = AppComponent.class)
public interface FindLoginNameComponent {
  void inject(FindLoginNameActivity activity);
}
