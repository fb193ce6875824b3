/*
 * Hosts LocationFragment for picking a place, reusing the fragment already in contentFrame when
 * there is one, then injects a presenter built around that fragment.
 */
package org.quatetra.youyan.features.dynamic.location;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.Location;
import org.quatetra.youyan.util.NavigationUtils;

/**
 * 动态的位置选择界面
 */

public class LocationActivity extends AppCompatActivity {
    /**
     * LocationFragment passes this value as the result code to setResult when the user picks an
     * item.
     */
    public final static int REQUEST_CODE = 1003;
    /**
     * Extra key for the coordinate string, written as longitude,latitude.
     */
    public final static String EXTRA_COORDINATE="经纬度";
    /**
     * Extra key for the chosen Location, named after its class.
     */
    public final static String EXTRA_LOCATION=Location.class.getName();
    @Inject
    LocationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        // Reusing the restored fragment avoids adding a second one to contentFrame when the
        // activity is recreated.
        LocationFragment fragment = (LocationFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = LocationFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(),fragment,R.id.contentFrame);
        }

        // Building the component is what sets the fragment's presenter, which onLocationFound
        // relies on.
        DaggerLocationComponent.builder()
                .setAppComponent(UApplication.getInstance().getAppComponent())
                .setLocationModule(new LocationModule(fragment))
                .build()
                .injectMembers(this);
    }
}
