/*
 * Loads one page of nearby places from the app's API service and passes the places, or an empty
 * list on a failure or non-success code, to the view's showNearbyLocations. Loading is driven by
 * the fragment's loadLocation calls, not by start.
 */
package org.quatetra.youyan.features.dynamic.location;

import android.support.annotation.NonNull;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.Location;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public class LocationPresenter implements LocationContract.Presenter {
    @NonNull
    private final LocationContract.View2 view;

    @Inject
    public LocationPresenter(LocationContract.View2 view)
    {
        this.view = view;
        // Registering here means the fragment has its presenter as soon as Dagger builds this
        // object.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * longitude and latitude are final so the subscriber callbacks below can pass them back to the
     * view with the results.
     */
    @Override
    public void loadLocation(final double longitude, final double latitude, int page) {
        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "mLongitude: "+longitude+" mLatitude: "+latitude);
        // Requests 10 items for the given page with the session token. The call runs on the IO
        // scheduler, and the callbacks run on the Android main thread, where the view can be
        // updated.
        UApplication.getInstance()
                .getAppComponent()
                .getApiService()
                .getLocation(longitude,latitude,"",10,page, UserSession.token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to ApiResult and handled on the main thread.
                        handleResult((ApiResult) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取附近位置结束!");
                    }

                    // Errors are logged, and the view gets an empty list so that it
                    // stops waiting.
                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取附近位置发生异常:" + ExceptionUtils.getStackTraceString(e));
                        view.showNearbyLocations(new ArrayList<Location>(), longitude, latitude);
                    }

                    public void handleResult(ApiResult<List<org.quatetra.youyan.bean.Location>> result) {
                        // Only code 0 passes its data to the view. Any other code gives the view an empty list.
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取附近位置成功:" + result.code +String.valueOf(result.data));
                            view.showNearbyLocations(result.data,longitude,latitude);
                        } else {
                            view.showNearbyLocations(new ArrayList<Location>(), longitude, latitude);
                        }
                    }
                });
    }
}
