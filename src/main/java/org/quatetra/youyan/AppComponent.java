/*
 * Dagger component built from AppModule that injects a ScanListener and exposes the ApiService.
 */
package org.quatetra.youyan;

import dagger.Component;

import org.quatetra.youyan.api.ApiService;

@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(ScanListener listener);

    ApiService getApiService();
}
