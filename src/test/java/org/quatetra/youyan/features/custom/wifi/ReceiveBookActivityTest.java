/*
 * Checks the Wi-Fi book transfer, in which the phone runs a small HTTP server on port 8080 that
 * accepts text files. Without a Wi-Fi connection the bookshelf tile shows a toast and starts
 * nothing. Once Robolectric's connectivity shadow reports Wi-Fi, the screen opens and shows its
 * http address. The test then fetches the upload page and posts a text file to the server through
 * the upload() form helper. The file must land under FileUtil.wifiBookDir() as a CategoryID 1
 * TrainContent row titled by the file name without .txt. It must also appear in the desk popup
 * that was opened before the upload. Last, destroying the screen must stop the server from
 * listening, which is checked by polling with plain sockets.
 */
package org.quatetra.youyan.features.custom.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.activeandroid.query.Select;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.features.custom.CustomHomeActivity;
import org.quatetra.youyan.features.custom.CustomJobs;
import org.quatetra.youyan.util.FileUtil;
import org.quatetra.youyan.widget.DeskWindow;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiveBookActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * Copies the stream in 4096-byte chunks until read returns 0 or −1, closes it, and decodes the
     * bytes as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** What the upload page's form sends: one text file as multipart/form-data. */
    private static int upload(String name, String text) throws Exception {
        // The test runs on the same machine as the screen's server, so the loopback address
        // reaches it directly.
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:8080/").openConnection();
        post.setDoOutput(true);
        post.setRequestMethod("POST");
        // The boundary XyZ must match the --XyZ delimiter lines in the body below.
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        OutputStream out = post.getOutputStream();
        // A single part named "file", carrying the given file name and text/plain content, with
        // CRLF line ends and the closing --XyZ-- delimiter.
        out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: text/plain\r\n\r\n" + text + "\r\n--XyZ--\r\n").getBytes(StandardCharsets.UTF_8));
        out.close();
        // getResponseCode sends the request and waits for the reply; the test expects 200.
        int status = post.getResponseCode();
        post.disconnect();
        return status;
    }

    @Test
    public void aTextFilePostedToThePhoneGoesIntoTheWifiBooksAndOnTheDesk() throws Exception {
        CustomHomeActivity home = CustomJobs.openCustomHome(CustomJobs.loggedInStart());
        // No Wi-Fi: the screen does not open.
        home.findViewById(R.id.rl_bookshelf).performClick();
        assertEquals(home.getString(R.string.msg_unwifi), ShadowToast.getTextOfLatestToast());
        // A null next intent shows that the missing Wi-Fi stopped the screen from being started at
        // all.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow's active network is set to a connected TYPE_WIFI, so the tile's Wi-Fi check
        // passes on the next click.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LoggedInStart.idle(100);
        home.findViewById(R.id.rl_bookshelf).performClick();
        // Robolectric only records started intents, so the screen is built from the intent that
        // the tile click started.
        ActivityController<ReceiveBookActivity> screen = Robolectric.buildActivity(ReceiveBookActivity.class,
                LoggedInStart.next(home, 10000)).setup();
        ReceiveBookActivity receive = screen.get();
        String address = ((TextView) receive.findViewById(R.id.tv_desc)).getText().toString();
        // The address must be a dotted IPv4 address with port 8080; the actual text is used as the
        // failure message.
        assertTrue(address, address.matches("http://\\d+\\.\\d+\\.\\d+\\.\\d+:8080"));

        HttpURLConnection page = (HttpURLConnection) new URL("http://127.0.0.1:8080/").openConnection();
        assertEquals(200, page.getResponseCode());
        // A GET of the root returns the upload page, and its form must post as
        // multipart/form-data, as upload() does.
        assertTrue(read(page.getInputStream()).contains("enctype=\"multipart/form-data\""));

        // The desk opened on this screen shows the book once it arrives.
        receive.findViewById(R.id.ll_desk).performClick();
        final DeskWindow desk = (DeskWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The desk popup holds one item before the upload, so a count of 2 later shows that the
        // new book was added to the open popup.
        assertEquals(1, desk.gv.getAdapter().getCount());

        assertEquals(200, upload("登鹳雀楼.txt", "欲穷千里目，更上一层楼。"));
        // The upload is handled off the test thread, so the popup's count is polled.
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return desk.gv.getAdapter().getCount() == 2;
            }
        });
        TrainContent book = new Select().from(TrainContent.class).where("CategoryID=1").executeSingle();
        // The file keeps its posted name under wifiBookDir, and the title drops the .txt suffix.
        File saved = new File(FileUtil.wifiBookDir(), "登鹳雀楼.txt");
        assertEquals(saved.getPath(), new File(book.path).getPath());
        assertEquals("登鹳雀楼", book.Title);
        assertEquals(1, book.IsVisible);
        assertEquals("欲穷千里目，更上一层楼。", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals("登鹳雀楼", ((TrainContent) desk.gv.getAdapter().getItem(1)).Title);
        assertEquals(receive.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());

        // Leaving the screen closes the phone's server (its thread may take one last connection).
        screen.pause().stop().destroy();
        // Each try connects and closes a socket; a successful connect means the port is still
        // open, so until keeps polling for up to 2000 ms, and only a ConnectException ends the
        // wait.
        assertTrue("still listening", LoggedInStart.until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                try {
                    new Socket("127.0.0.1", 8080).close();
                    return false;
                } catch (ConnectException closed) {
                    return true;
                }
            }
        }, 2000));
    }
}
