package org.quatetra.youyan.features.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

@RunWith(RobolectricTestRunner.class)
public class WebMapActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void deviceMapAsksLocationThenLoadsTheMapAndLetsThePageLocate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoggedInStart.logIn();
        MainActivity main = LoggedInStart.mainScreen();
        LoggedInStart.tapTab(main, 1);
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_apparatus).getView()
                .findViewById(R.id.rl_map).performClick();
        WebMapActivity map = (WebMapActivity) LoggedInStart.started(main);
        LoggedInStart.idleTicking(100);

        assertEquals("设备商家地图", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = (WebView) map.findViewById(R.id.webView);
        assertEquals(GlobalURL.DEVICE_MAP + "tk=" + UserSession.token, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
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
