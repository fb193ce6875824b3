/*
 * Checks the photo viewer in Robolectric against the stub server rule. A PNG is published as a
 * tweet through the app's own API service, and the URL built from the returned id is handed to
 * PhotoActivity. The test waits for the image view to hold a drawable of the uploaded width, taps
 * download and compares the saved file byte for byte with the upload. A second viewer, given a URL
 * for a picture the server lacks, must report the save failure and leave no file behind.
 */
package org.quatetra.youyan.features.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.DynamicResult;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void showsThePictureOfItsUrlAndDownloadsIt() throws Exception {
        LoggedInStart.logIn();
        LoggedInStart.mainScreen();
        // a tweet with a picture, published through the app's own client; the server serves it back
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        MediaType text = MediaType.parse("text/plain");
        // Passes the photo part, the user id, the text and then the remaining empty and "0" fields
        // in the order publish takes them. toBlocking().first() waits for the reply, whose data.id
        // names the picture in the URL below.
        ApiResult<DynamicResult> published = UApplication.getInstance().getAppComponent().getApiService().publish(
                MultipartBody.Part.createFormData("photo_file", "photo.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())),
                RequestBody.create(text, String.valueOf(UserSession.userId)), RequestBody.create(text, "窗外的树"),
                RequestBody.create(text, ""), RequestBody.create(text, ""), RequestBody.create(text, "0"),
                RequestBody.create(text, ""), RequestBody.create(text, ""), RequestBody.create(text, "0"),
                UserSession.token).toBlocking().first();
        String url = "http://test-node.example/app/v1/photos/" + published.data.id + ".png";

        // as the dynamic screens open it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("Photo_URL", url)).setup().get();
        final ImageView photo = (ImageView) viewer.findViewById(R.id.iv_photo);
        assertTrue(LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() {
                return photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 120;
            }
        }, 5000));

        LoggedInStart.tap(viewer.findViewById(R.id.bt_download));
        // Expected target is Download/图片/<id>.png under the external storage directory, and the
        // success toast must name its absolute path.
        final File saved = new File(Environment.getExternalStorageDirectory(), "Download/图片/" + published.data.id + ".png");
        assertTrue(LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }, 5000));
        assertEquals("已保存:" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(saved.toPath()));

        // A picture the server doesn't have is not saved.
        final PhotoActivity missing = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("Photo_URL", "http://test-node.example/app/v1/photos/missing.png")).setup().get();
        LoggedInStart.tap(missing.findViewById(R.id.bt_download));
        // Toasts are not reset between the two cases, so the wait needs the exact failure text
        // rather than any toast.
        assertTrue(LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() {
                return missing.getString(R.string.tip_save_fail).equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000));
        assertFalse(new File(saved.getParentFile(), "missing.png").exists());
    }
}
