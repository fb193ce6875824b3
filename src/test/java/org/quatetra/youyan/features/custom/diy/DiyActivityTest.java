/*
 * Checks the DIY editor that is opened from the custom home. A save without a title only shows a
 * tip and writes nothing. A save with a title stores the text as a book: a row with CategoryID 2
 * for the logged-in user, visible on the desk. The text is written as a .txt file named after the
 * title, and the title field is cleared. The clean button empties both fields and leaves the saved
 * book as it is. Each step reads its result from the toast that was shown last and from
 * ActiveAndroid queries on TrainContent.
 */
package org.quatetra.youyan.features.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.activeandroid.query.Select;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.custom.CustomHomeActivity;
import org.quatetra.youyan.features.custom.CustomJobs;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiyActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    @Test
    public void titleAndTextAreSavedAsABookOnTheDeskAndClearEmptiesBoth() throws Exception {
        CustomHomeActivity home = CustomJobs.openCustomHome(CustomJobs.loggedInStart());
        home.findViewById(R.id.rl_diy).performClick();
        DiyActivity diy = (DiyActivity) LoggedInStart.follow(home);
        EditText title = (EditText) diy.findViewById(R.id.et_title);
        EditText text = (EditText) diy.findViewById(R.id.et_content);

        // No title: nothing is saved.
        text.setText("一行字");
        // Only the text is filled in here, so the save must stop at the title check.
        diy.findViewById(R.id.bt_save).performClick();
        assertEquals(diy.getString(R.string.tip_no_diy_title), ShadowToast.getTextOfLatestToast());
        assertFalse(new Select().from(TrainContent.class).where("CategoryID=2").exists());

        // The short idle lets the looper finish the work queued by the first save before the
        // fields are filled again.
        LoggedInStart.idle(100);
        title.setText("我的短文");
        text.setText("白日依山尽，黄河入海流。");
        diy.findViewById(R.id.bt_save).performClick();
        assertEquals(diy.getString(R.string.tip_save_success), ShadowToast.getTextOfLatestToast());
        TrainContent book = new Select().from(TrainContent.class).where("CategoryID=2").executeSingle();
        assertEquals("我的短文", book.Title);
        // The saved book belongs to the logged-in user through DownloadUserID, and IsVisible 1
        // puts it on the desk.
        assertEquals(UserSession.userId, book.DownloadUserID);
        assertEquals(1, book.IsVisible);
        // The file name is the title with .txt added under AppConfig.bookDir; the text is read
        // back as UTF-8 and must match exactly.
        File file = new File(AppConfig.bookDir, "我的短文.txt");
        assertEquals(file.getPath(), book.path);
        assertEquals("白日依山尽，黄河入海流。", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // After a successful save the title field is empty again; the text field is not checked.
        assertEquals("", title.getText().toString());

        LoggedInStart.idle(100);
        title.setText("草稿");
        text.setText("还没写完");
        // Clean only empties the form: the count of one DIY row afterwards shows that no second
        // book was saved.
        diy.findViewById(R.id.bt_clean).performClick();
        assertEquals("", title.getText().toString());
        assertEquals("", text.getText().toString());
        assertEquals(1, new Select().from(TrainContent.class).where("CategoryID=2").count());
    }
}
