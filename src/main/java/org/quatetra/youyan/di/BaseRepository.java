/*
 * Holds the ApiService that each repository subclass here assigns in its constructor.
 */
package org.quatetra.youyan.di;

import org.quatetra.youyan.api.ApiService;

public class BaseRepository {

    protected ApiService service;

    public ApiService getService() {
        return service;
    }
}
