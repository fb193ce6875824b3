/*
 * Drives the vision check through its steps and keeps each step in line with the prompt text that
 * is logged under the tag SpeechSynthesizer. say hands an answer to SpeechRecognizer.hear, and
 * click taps a button; both then wait for the next prompt. The screen field is shared by every
 * helper and must be set first. A changed step order therefore fails at awaitSpoken, and the
 * message names the prompt that was expected.
 */
package org.quatetra.youyan.main.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CheckVisionActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * Set at the start of each test; say, click, awaitSpoken and shown(int) read it.
     */
    private CheckVisionActivity screen;

    /**
     * Main screen, check tab, vision: with speech support, answered partly by voice and partly by
     * the buttons, astigmatism lines picked by voice and in the option dialog, glasses per eye in
     * the list and the input popup; the result comes back from the server and is shown.
     */
    @Test
    public void visionCheckByVoiceAndButtonsIsUploadedAndShown() throws Exception {
        MainActivity main = LoggedInStart.loggedInMainScreen();
        ((ViewGroup) main.findViewById(R.id.ll_tab_container)).getChildAt(2).performClick();
        latestPopup().getContentView().findViewById(R.id.sub_eyesight).performClick();
        screen = (CheckVisionActivity) LoggedInStart.follow(main);
        screen.findViewById(R.id.bt_support).performClick();
        // Waiting for the first prompt makes sure the spoken check has started before any answer
        // is given.
        awaitSpoken(R.string.tts_check_eyesight_left);

        say("大一点", R.string.tts_font_enlarge);            // left eye: 1.2
        say("继续", R.string.tts_check_eyesight_right);
        click(R.id.bt_event_3, R.string.tts_check_eyesight_double); // right eye: 1.5
        click(R.id.bt_event_3, R.string.tts_check_astigmia_left);   // both: 1.5
        say("不一样", R.string.tts_check_astigmia_findblack);
        say("第三条", R.string.tts_check_astigmia_right);    // left astigmatism: line 3
        click(R.id.bt_event_3, R.string.tts_check_astigmia_findblack);
        // At this step the button opens an option dialog of lines instead of answering, so no
        // prompt is awaited until a row is confirmed.
        screen.findViewById(R.id.bt_event_3).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        pickRow((ListView) options.findViewById(R.id.select_listview), 4);
        options.findViewById(R.id.bt_confirm).performClick();
        awaitSpoken(R.string.tts_check_redgreen_l1);        // right astigmatism: line 5
        say("一样", R.string.tts_check_redgreen_l1_clear_2_unclear);
        say("都清楚", R.string.tts_check_redgreen_r1);
        click(R.id.bt_event_3, R.string.tts_check_redgreen_l1_l_2_r);
        click(R.id.bt_event_2, R.string.tts_check_over);

        // The glasses steps show a list once the red-green step has ended.
        ListView glasses = (ListView) screen.findViewById(R.id.listView);
        LoggedInStart.untilListening(shown(glasses));
        pickRow(glasses, 0);                                 // left eye: no glasses
        // Looper time lets the list switch from the left eye to the right.
        LoggedInStart.idleListening(600);
        pickRow(glasses, 1);                                 // right eye: short-sighted glasses
        // Choosing short-sighted glasses opens an input popup; its sub_1 and sub_4 rows each open
        // the option picker.
        View recipe = latestPopup().getContentView();
        recipe.findViewById(R.id.sub_1).performClick();
        pick(12);                                            // -3.00
        recipe.findViewById(R.id.sub_4).performClick();
        pick(12);                                            // 62(mm)
        // Checks that the picked value was written back into the row's input field.
        assertEquals("-3.00", ((TextView) recipe.findViewById(R.id.sub_1).findViewById(R.id.et_input)).getText().toString());
        recipe.findViewById(R.id.tv_next).performClick();

        // The upload and the server's answer come before the result button shows.
        LoggedInStart.untilListening(shown(R.id.bt_result));
        WebView page = (WebView) screen.findViewById(R.id.webView);
        // The id is checked as a later parameter, after '&'.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("&id="));
        screen.findViewById(R.id.bt_result).performClick();
        List<String> texts = new ArrayList<String>();
        collectTexts(latestPopup().getContentView(), texts);
        // The list's toString joins the texts with ", " inside brackets, so each expected text
        // must sit within a single view's text.
        assertTrue(texts.toString(), texts.toString().contains("L:5.1  R:5.2  B:5.2"));
        assertTrue(texts.toString(), texts.toString().contains("左眼:视力正常和可能有散光"));
    }

    /**
     * Without speech, by the buttons to the glasses steps (red-green on the both-clear route), then
     * back from the right eye's glasses to the left eye's and on to the red-green step.
     */
    @Test
    public void backFromTheGlassesStepsReturnsToRedGreen() throws Exception {
        // Built directly, not started from the main screen.
        screen = Robolectric.buildActivity(CheckVisionActivity.class).setup().get();
        // Chooses the check without speech, so only the buttons move the steps on.
        screen.findViewById(R.id.bt_unsupport).performClick();
        LoggedInStart.idleListening(100);
        // Three taps of bt_event_3, then six of bt_event_2, each followed by 600 ms of looper
        // time, lead to the glasses steps on the route where red-green was answered both clear.
        for (int button : new int[]{R.id.bt_event_3, R.id.bt_event_3, R.id.bt_event_3, R.id.bt_event_2,
                R.id.bt_event_2, R.id.bt_event_2, R.id.bt_event_2, R.id.bt_event_2, R.id.bt_event_2}) {
            screen.findViewById(button).performClick();
            LoggedInStart.idleListening(600);
        }
        ListView glasses = (ListView) screen.findViewById(R.id.listView);
        assertTrue(glasses.isShown());
        // Choosing the left eye's glasses moves the description to the right eye.
        pickRow(glasses, 0);
        LoggedInStart.idleListening(600);
        assertEquals(screen.getString(R.string.right_eye_adorn_type), ((TextView) screen.findViewById(R.id.tv_desc)).getText().toString());

        // The first back goes from the right eye's glasses to the left eye's.
        screen.onBackPressed();
        LoggedInStart.idleListening(600);
        assertEquals(screen.getString(R.string.left_eye_adorn_type), ((TextView) screen.findViewById(R.id.tv_desc)).getText().toString());
        // The second back leaves the glasses steps: the check's content shows again, and
        // bt_event_2 again reads clear_all, as on the red-green step.
        screen.onBackPressed();
        LoggedInStart.idleListening(600);
        assertTrue(screen.findViewById(R.id.fl_content).isShown());
        assertEquals(screen.getString(R.string.clear_all), ((TextView) screen.findViewById(R.id.bt_event_2)).getText().toString());
    }

    private PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void say(String answer, int prompt) throws Exception {
        SpeechRecognizer.hear(answer);
        awaitSpoken(prompt);
    }

    /**
     * After the prompt comes, 600 ms more of looper time pass before the next action.
     */
    private void click(int button, int prompt) throws Exception {
        screen.findViewById(button).performClick();
        awaitSpoken(prompt);
        LoggedInStart.idleListening(600);
    }

    /** Waits until the synthesizer stand-in reports the prompt spoken (again). */
    private void awaitSpoken(int prompt) throws Exception {
        // The count is taken when this is called, so a later wait needs one more logged copy;
        // tts_check_astigmia_findblack is logged a second time after its first wait, and that wait
        // needs a count of 2 against 1. In click the baseline is taken after the tap.
        final String text = screen.getString(prompt);
        final int before = spoken(text);
        assertTrue("not spoken: " + text, LoggedInStart.untilListening(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return spoken(text) > before;
            }
        }));
    }

    /**
     * Counts log entries under the tag whose message equals the text exactly; 0 when there are
     * none.
     */
    private static int spoken(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            if (item.msg.equals(text)) {
                count++;
            }
        }
        return count;
    }

    private static void pickRow(ListView list, int row) {
        // Builds a fresh row view from the adapter, with no view to reuse, and uses the row as
        // both position and id, so the list need not have laid out its rows.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Picks an entry in the option picker that is showing and confirms it. */
    private void pick(int index) {
        View picker = latestPopup().getContentView();
        ((NumberPicker) ((ViewGroup) picker.findViewById(R.id.optionspicker)).getChildAt(0)).setValue(index);
        ((Button) picker.findViewById(R.id.bt_submit)).performClick();
    }

    /**
     * Looks the view up on each call, so a view that appears later is found; a missing view counts
     * as not shown.
     */
    private Callable<Boolean> shown(final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = screen.findViewById(id);
                return view != null && view.isShown();
            }
        };
    }

    private static Callable<Boolean> shown(final View view) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.isShown();
            }
        };
    }

    /**
     * Adds the texts depth first, parents before children, with one entry per TextView.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
