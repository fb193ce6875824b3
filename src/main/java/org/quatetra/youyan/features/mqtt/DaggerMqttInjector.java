/*
 * Builds the object graph that fills an MqttConnection's authService. The builder takes an
 * AppComponent, and initialize chains an ApiService provider into an UpdateRepository provider and
 * then into a members injector; inject hands the connection to that injector. build throws unless
 * module was called first.
 */
package org.quatetra.youyan.features.mqtt;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.di.UpdateRepositoryFactory;

public final class DaggerMqttInjector implements MqttInjector {
  private Provider<ApiService> apiService;
  private Provider<UpdateRepository> authProvider;
  private MembersInjector<MqttConnection> membersInjector;

  private DaggerMqttInjector(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters because each provider is built from the one before it. The ApiService factory
   * asks the component each time get is called and turns a null result into a NullPointerException
   * with the message shown.
   */
  private void initialize(final Builder builder) {  this.apiService = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ApiService get() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.authProvider = UpdateRepositoryFactory.create(MembersInjectors.noOp(), apiService);

    this.membersInjector = MqttConnectionMembersInjector.create(authProvider);
  }

  @Override
  public void inject(MqttConnection connection) {
    membersInjector.injectMembers(connection);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {  
    }

    public MqttInjector build() {  
      // Fails fast when module was never called, naming the missing component type.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMqttInjector(this);
    }

    public Builder module(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
