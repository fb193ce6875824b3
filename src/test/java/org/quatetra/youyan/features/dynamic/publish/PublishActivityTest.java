/*
 * Robolectric test that drives the publish screen against the stub server from typed text to a
 * sent tweet. It walks, in a fixed order, through the topic, mention and location pickers and then
 * a gallery photo, and finally sends and reads the new tweet back through the API. Each picker is
 * started by a click on the publish screen and built from the recorded intent by pick. A
 * PickerStep then drives it, and its result is fed back to the publish screen. Each click that
 * starts a picker must therefore be followed by exactly one pick.
 */
package org.quatetra.youyan.features.dynamic.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.Dynamic;
import org.quatetra.youyan.bean.Topic;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.dynamic.Community;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own StubServerRule.
     * The topic search, place list and sent tweet all go through it.
     */
    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /** Opens the picker the publish screen started last and hands its answer back. */
    private static Activity pick(Activity publish, PickerStep step) throws Exception {
        // Takes the oldest pending startActivityForResult request. Calls to pick must therefore
        // match picker launches one for one and in launch order.
        ShadowActivity.IntentForResult request = shadowOf(publish).getNextStartedActivityForResult();
        // Builds the picker class named in the intent's component and sets it up with that same
        // intent, so the picker sees whatever extras the publish screen sent.
        Activity picker = Robolectric.buildActivity(
                Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class), request.intent).setup().get();
        step.run(picker);
        // Every step must leave the picker finishing. The result code and intent it set are then
        // delivered to the publish screen through receiveResult, as its onActivityResult would
        // receive them.
        assertTrue(picker.isFinishing());
        shadowOf(publish).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /**
     * One interaction with an already set-up picker activity. It may throw so that steps can wait
     * on the stub server.
     */
    private interface PickerStep {
        void run(Activity picker) throws Exception;
    }

    /** Text, a topic searched as typed, a mention, a location and a gallery photo, sent with the send text. */
    @Test
    public void publishWithTopicMentionLocationAndPhoto() throws Exception {
        Community.signIn();
        final Activity publish = Community.fromDebug("发表动态");
        EditText text = (EditText) publish.findViewById(R.id.et_content);
        text.setText("今天读完了 ");

        publish.findViewById(R.id.ib_topic).performClick();
        pick(publish, new PickerStep() {
            public void run(Activity topics) throws Exception {
                final ListView list = (ListView) topics.findViewById(R.id.listView);
                ((EditText) topics.findViewById(R.id.et_content)).setText("读书");
                // After the search box is set to 读书, this polls until exactly one topic is listed.
                // That topic's full name, 读书分享, is what ends up in the text.
                LoggedInStart.waitRefreshing(new Callable<Boolean>() {
                    public Boolean call() {
                        return list.getAdapter() != null && list.getAdapter().getCount() == 1;
                    }
                });
                assertEquals("读书分享", ((Topic) list.getAdapter().getItem(0)).name);
                // The item listener gets a null view and position 0, so it has to pick by
                // position.
                list.performItemClick(null, 0, 0);
            }
        });

        publish.findViewById(R.id.ib_at).performClick();
        // A one-element array lets the anonymous step hand the chosen fan name back out.
        final String[] fan = new String[1];
        pick(publish, new PickerStep() {
            public void run(Activity fans) {
                ListView list = (ListView) fans.findViewById(R.id.listView);
                fan[0] = (String) list.getAdapter().getItem(0);
                list.performItemClick(null, 0, 0);
            }
        });
        // Topic and mention are appended in pick order, the topic wrapped in # and the mention
        // prefixed with @, with no separator added after the typed text's trailing space.
        assertEquals("今天读完了 #读书分享#@" + fan[0], text.getText().toString());

        // The location permissions are granted before the location picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        publish.findViewById(R.id.rl_location).performClick();
        pick(publish, new PickerStep() {
            public void run(Activity places) throws Exception {
                // The host has GPS on and no network location, so the one fix comes from GPS.
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLongitude(116.401);
                fix.setLatitude(39.912);
                fix.setTime(System.currentTimeMillis());
                LocationManager lm = (LocationManager) places.getSystemService(Context.LOCATION_SERVICE);
                // The simulated fix is delivered to the shadow LocationManager's listeners. The
                // poll then waits until the places list shows at least one row, and row 0 is
                // picked.
                shadowOf(lm).simulateLocation(fix);
                final ListView list = (ListView) places.findViewById(R.id.listView);
                LoggedInStart.waitRefreshing(new Callable<Boolean>() {
                    public Boolean call() {
                        return Community.shown(list) > 0;
                    }
                });
                list.performItemClick(null, 0, 0);
            }
        });
        // The name of the picked place, 市图书馆, is copied onto the publish screen.
        assertEquals("市图书馆", ((TextView) publish.findViewById(R.id.tv_location)).getText().toString());

        // The gallery answers with a photo through the action sheet's second row.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Writes a real 8x8 PNG so that reading the photo URI through the content resolver yields
        // decodable image bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(publish.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.android.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(publish.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        publish.findViewById(R.id.ib_photo).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The photo button opens a dialog. The view showing the pick_photo string is found in the
        // dialog's view tree and clicked.
        Community.find(sheet.getWindow().getDecorView(), publish.getString(R.string.pick_photo)).performClick();
        ShadowActivity.IntentForResult request = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // The gallery answer carries the photo URI as intent data, which points at the PNG stream
        // registered above.
        shadowOf(publish).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(photo));

        // tv_title_right is the send control. Sending is asynchronous, so the poll waits until the
        // screen finishes.
        publish.findViewById(R.id.tv_title_right).performClick();
        LoggedInStart.waitRefreshing(new Callable<Boolean>() {
            public Boolean call() {
                return publish.isFinishing();
            }
        });
        assertTrue(publish.isFinishing());
        // Takes the first tweet of page 0 of the friends feed and checks its text, its place name
        // and that its photo path ends in .png. The path is used as the failure message.
        Dynamic sent = LoggedInStart.api().getFriendTweets(0, UserSession.token).toBlocking().first().data.get(0);
        assertEquals("今天读完了 #读书分享#@" + fan[0], sent.content);
        assertEquals("市图书馆", sent.showPlace);
        assertTrue(sent.photo, sent.photo.endsWith(".png"));
    }
}
