/*
 * Opens the device map from the apparatus tab and checks the order of its permission steps.
 * WebMapActivity must ask for fine and coarse location before it loads anything. Only after both
 * are granted does it load the map URL with the token, with JavaScript on. The last step checks
 * that the web chrome client allows a page's geolocation prompt.
 */
package org.quatetra.youyan.features.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebMapActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void deviceMapAsksLocationThenLoadsTheMapAndLetsThePageLocate() throws Exception {
        LoggedInStart.logIn();
        MainActivity main = LoggedInStart.mainScreen();
        LoggedInStart.tapTab(main, 1);
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_apparatus).getView()
                .findViewById(R.id.rl_map).performClick();
        WebMapActivity map = (WebMapActivity) LoggedInStart.started(main);
        LoggedInStart.idleTicking(100);
        WebView webView = (WebView) map.findViewById(R.id.webView);
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        assertArrayEquals(location, asked.requestedPermissions);
        // Nothing is loaded while the permission request is still pending.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        // The user allows both in the system's dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Calls the activity's result callback directly, with the request code it used and both
        // permissions granted, as the system dialog would.
        map.onRequestPermissionsResult(asked.requestCode, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        LoggedInStart.idleTicking(100);

        assertEquals("设备商家地图", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        // The URL is GlobalURL.DEVICE_MAP with "tk=" and the session token appended directly, so
        // DEVICE_MAP must already end where a query parameter can follow.
        assertEquals(GlobalURL.DEVICE_MAP + "tk=" + UserSession.token, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // A one-element array, so the callback can record the allow flag it is given.
        final boolean[] allowed = new boolean[1];
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://app.vision.example",
                new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        allowed[0] = allow;
                    }
                });
        assertTrue(allowed[0]);
    }
}
