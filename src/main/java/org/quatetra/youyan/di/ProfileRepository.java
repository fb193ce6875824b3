/*
 * Supplies a profile repository; its constructor keeps the injected ApiService in the inherited
 * field.
 */
package org.quatetra.youyan.di;

import javax.inject.Inject;

import org.quatetra.youyan.api.ApiService;

public class ProfileRepository extends BaseRepository {

    @Inject
    public ProfileRepository(ApiService service) {
        this.service = service;
    }
}
