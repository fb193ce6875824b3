/*
 * Injects an MqttConnection by setting its authService field from the provider given at creation,
 * asking that provider again on every injection.
 */
package org.quatetra.youyan.features.mqtt;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.di.UpdateRepository;

public final class MqttConnectionMembersInjector implements MembersInjector<MqttConnection> {
  private final Provider<UpdateRepository> authProvider;

  public MqttConnectionMembersInjector(Provider<UpdateRepository> authProvider) {  
    assert authProvider != null;
    this.authProvider = authProvider;
  }

  public static MembersInjector<MqttConnection> create(Provider<UpdateRepository> authProvider) {  
      return new MqttConnectionMembersInjector(authProvider);
  }

  @Override
  public void injectMembers(MqttConnection instance) {  
    // Rejects null with a NullPointerException; the static injectAuthService below has no such
    // check and throws on null when it writes the field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authService = authProvider.get();
  }

  public static void injectAuthService(MqttConnection instance, Provider<UpdateRepository> authProvider) {  
    instance.authService = authProvider.get();
  }
}
