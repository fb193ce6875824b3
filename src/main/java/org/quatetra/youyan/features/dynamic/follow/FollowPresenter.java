/*
 * Presents fixed sample data: start calls loadData, which hands the view a list over
 * AppConstants.SAMPLE_IMAGES.
 */
package org.quatetra.youyan.features.dynamic.follow;

import android.support.annotation.NonNull;

import java.util.Arrays;

import javax.inject.Inject;

import org.quatetra.youyan.content.AppConstants;

public class FollowPresenter implements FollowContract.Presenter {

    @NonNull
    private final FollowContract.View2 view;

    @Inject
    public FollowPresenter(FollowContract.View2 view)
    {
        this.view = view;
        // The presenter registers itself on the view during construction, so building a presenter
        // is what links the pair.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void loadData() {
        view.showFollowList(Arrays.asList(AppConstants.SAMPLE_IMAGES));
    }
}
