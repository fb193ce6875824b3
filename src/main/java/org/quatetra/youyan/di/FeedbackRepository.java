package org.quatetra.youyan.di;

import javax.inject.Inject;

import org.quatetra.youyan.api.ApiService;

/**
 * Adds nothing beyond the inherited service, which callers reach through getService.
 */
public class FeedbackRepository extends BaseRepository {

    @Inject
    public FeedbackRepository(ApiService service){
        this.service = service;
    }
}
