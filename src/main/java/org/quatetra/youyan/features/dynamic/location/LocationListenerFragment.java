/*
 * Asks Android's LocationManager for a fix from the network provider, or from GPS when the network
 * provider is not enabled, and reports it to the abstract onLocationFound. A request starts in
 * onActivityCreated and again whenever a subclass calls requestLocation. Updates are removed after
 * the first fix or when the view is destroyed.
 */
package org.quatetra.youyan.features.dynamic.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.List;

import org.quatetra.youyan.util.Logger;

/**
 * Gets one location fix for each requestLocation call and passes it to onLocationFound.
 * Subclasses call requestLocation again to get another fix.
 */
public abstract class LocationListenerFragment extends Fragment {
    /**
     * Set to null by stopLocationUpdates, so a second stop does nothing.
     */
    private LocationManager locationManager;

    //实现位置监听接口
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            // Updates stop after the first non-null fix, so each request leads to at most one
            // onLocationFound call.
            if (location != null) {
                onLocationFound(location.getLongitude(), location.getLatitude());
                stopLocationUpdates();//停止监听
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestLocation();//发起定位请求
    }

    @Override
    public void onDestroyView() {
        // Updates are removed before the view is torn down, so no further fix reaches
        // onLocationFound.
        stopLocationUpdates();
        super.onDestroyView();
    }

    public abstract void onLocationFound(double longitude, double latitude);

    private void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    protected void requestLocation() {
        // The manager is fetched anew on every request, so it is non-null again after an earlier
        // stop.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);

        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //网络定位
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, locationListener);
            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "NETWORK_PROVIDER");
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //GPS定位
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "GPS_PROVIDER");
        } else {
            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "请检查GPS或者网络是否打开");
        }
    }
}
