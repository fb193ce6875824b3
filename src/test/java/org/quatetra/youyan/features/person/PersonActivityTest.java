/*
 * Walks the profile screen through one Robolectric session. It opens PersonActivity from the me
 * tab, edits name, sex and birthday through the edit button and two popup pickers, then sets the
 * portrait from a camera result and from a gallery result, and finally opens the QR card dialog.
 * After each change it checks the server's user info, read through userInfo, and the local User
 * row. The main screen stays paused and stopped while the profile screen runs and is resumed once
 * to check the me tab. choosePortrait and addPhotoApp need the profile screen to be built already.
 */
package org.quatetra.youyan.features.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void profileEditsInfoPortraitAndShowsTheQrCard() throws Exception {
        LoggedInStart.logIn();
        ActivityController<MainActivity> mainScreen = LoggedInStart.mainScreenController();
        MainActivity main = mainScreen.get();
        LoggedInStart.tap(((ViewGroup) main.getTabContainer()).getChildAt(4));
        LoggedInStart.tap(main.meFragment.getView().findViewById(R.id.rl_me));
        // The main screen is stopped before the next started intent builds PersonActivity, as
        // Android does when one activity covers another.
        mainScreen.pause().stop();
        final Activity person = Robolectric.buildActivity(PersonActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        LoggedInStart.idle(100);
        final TextView sex = (TextView) person.findViewById(R.id.tv_sex);
        final TextView date = (TextView) person.findViewById(R.id.tv_date);
        EditText name = (EditText) person.findViewById(R.id.et_name);
        assertEquals("演示用户", name.getText().toString());
        assertEquals("男", sex.getText().toString());
        assertEquals("1990-01-01", date.getText().toString());

        // name, sex and birthday through the edit button and the two pickers
        LoggedInStart.tap(person.findViewById(R.id.bt_edit));
        name.setText("小明");
        LoggedInStart.tap(sex);
        View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) ((ViewGroup) options.findViewById(R.id.optionspicker)).getChildAt(0)).setValue(1);
        LoggedInStart.tap(options.findViewById(R.id.bt_submit));
        LoggedInStart.tap(date);
        PopupWindow datePicker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup root = (ViewGroup) datePicker.getContentView();
        // The date popup's root holds the button bar at child 0 and the three wheels at child 1.
        // Year 2000, month 5 and day 6 give 2000-05-06, and the bar's second button confirms.
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(2000);
        ((NumberPicker) wheels.getChildAt(1)).setValue(5);
        ((NumberPicker) wheels.getChildAt(2)).setValue(6);
        ((Button) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).performClick();
        assertEquals("女", sex.getText().toString());
        assertEquals("2000-05-06", date.getText().toString());
        LoggedInStart.tap(person.findViewById(R.id.bt_edit));
        // The test polls for up to 5000 ms for the success toast before it reads the server's
        // copy.
        assertTrue(LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() {
                return "修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000));
        String server = userInfo();
        assertTrue(server, server.contains("\"nick_name\":\"小明\"") && server.contains("\"sex\":0")
                && server.contains("\"birth_day\":\"2000-05-06\""));
        assertEquals("小明", new Select().from(User.class).where("ID=?", UserSession.userId).<User>executeSingle().nick_name);
        // back on the me tab for a moment: it shows the new name
        mainScreen.restart().start().resume();
        final TextView meName = (TextView) main.meFragment.getView().findViewById(R.id.tv_name);
        assertTrue(LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() {
                return "小明".equals(meName.getText().toString());
            }
        }, 5000));
        mainScreen.pause().stop();

        // the portrait from the camera, then from the gallery
        addPhotoApp(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        addPhotoApp(pick);
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        // The camera path delivers a 64x48 bitmap under the "data" extra. The gallery path below
        // delivers a content URI whose stream the shadow resolver serves as a 200x100 PNG.
        choosePortrait(person, R.id.tv_bt1, new Intent().putExtra("data", shot));
        String afterCamera = serverPortrait();
        assertTrue(afterCamera.length() > 10);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(person.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        choosePortrait(person, R.id.tv_bt2, new Intent().setData(picture));
        // The server's portrait string must differ between the two uploads, and the local row must
        // hold more than 10 bytes of portrait data.
        assertTrue(!serverPortrait().equals(afterCamera));
        assertTrue(new Select().from(User.class).where("ID=?", UserSession.userId).<User>executeSingle().portrait_data.length > 10);

        // the QR card
        LoggedInStart.tap(person.findViewById(R.id.tv_card));
        // The QR image appears later, so the check waits until the view holds a bitmap with a
        // nonzero width.
        final ImageView qr = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_qcode);
        assertTrue(LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() {
                return qr.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0;
            }
        }, 5000));
    }

    /**
     * Taps the head image and then the chosen dialog button, answers the resulting
     * startActivityForResult with RESULT_OK and the given intent, and waits for the success toast.
     * The toast is reset first, so a toast left from an earlier save cannot satisfy the wait.
     */
    private static void choosePortrait(Activity person, int button, Intent result) throws Exception {
        ShadowToast.reset();
        LoggedInStart.tap(person.findViewById(R.id.iv_head));
        LoggedInStart.tap(ShadowDialog.getLatestDialog().findViewById(button));
        ShadowActivity.IntentForResult asked = shadowOf(person).getNextStartedActivityForResult();
        shadowOf(person).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertTrue(LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() {
                return "修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000));
    }

    /** The host has a camera and a gallery app that answer these intents. */
    private static void addPhotoApp(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.photos";
        info.activityInfo.name = "com.example.photos.PhotoActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Fetches the raw JSON of the current user's info. The \A delimiter matches only the start of
     * input, so next() returns the whole body as one token.
     */
    private static String userInfo() throws Exception {
        InputStream in = new URL("http://app.vision.example/api/getUserInfo?user_id=" + UserSession.userId
                + "&tk=" + UserSession.token).openStream();
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = scanner.next();
        in.close();
        return text;
    }

    private static String serverPortrait() throws Exception {
        String info = userInfo();
        // 17 is the length of the prefix "portrait_data":" counting its quotes and colon
        // (1+13+1+1+1), so start lands on the value's first character and the value runs to the
        // next quote. The key must be present in the reply.
        int start = info.indexOf("\"portrait_data\":\"") + 17;
        return info.substring(start, info.indexOf('"', start));
    }
}
