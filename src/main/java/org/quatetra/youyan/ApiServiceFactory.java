/*
 * Dagger factory that hands out the ApiService built by AppModule and throws a
 * NullPointerException if that method returns null.
 */
package org.quatetra.youyan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.quatetra.youyan.api.ApiService;

public final class ApiServiceFactory implements Factory<ApiService> {
    private final AppModule module;

    public ApiServiceFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ApiService get() {
        // Calls provideApiService on every get().
        return Preconditions.checkNotNull(module.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ApiService> create(AppModule module) {
        return new ApiServiceFactory(module);
    }
}
