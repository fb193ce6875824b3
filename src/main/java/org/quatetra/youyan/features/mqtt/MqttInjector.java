/*
 * Declares a component that depends on AppComponent and can inject an MqttConnection.
 */
package org.quatetra.youyan.features.mqtt;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(dependencies = AppComponent.class)
public interface MqttInjector {
    void inject(MqttConnection connection);
}
