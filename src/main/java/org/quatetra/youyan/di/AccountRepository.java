/*
 * Supplies an account repository; its constructor stores the injected ApiService in the inherited
 * field.
 */
package org.quatetra.youyan.di;

import javax.inject.Inject;

import org.quatetra.youyan.api.ApiService;

public class AccountRepository extends BaseRepository {

    @Inject
    public AccountRepository(ApiService service) {
        this.service = service;
    }
}
