/*
 * Feeds the fans view a fixed list. start calls loadFans, which wraps AppConstants.SAMPLE_IMAGES
 * with Arrays.asList and passes it to showFans without any network request. The constructor
 * registers the presenter through setPresenter.
 */
package org.quatetra.youyan.features.dynamic.fans;

import android.support.annotation.NonNull;

import java.util.Arrays;

import javax.inject.Inject;

import org.quatetra.youyan.content.AppConstants;

public class FansPresenter implements FansContract.Presenter {


    @NonNull
    private final FansContract.View2 view;

    @Inject
    public FansPresenter(FansContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void start() {
        loadFans();
    }

    @Override
    public void loadFans() {
        view.showFans(Arrays.asList(AppConstants.SAMPLE_IMAGES));

    }
}
