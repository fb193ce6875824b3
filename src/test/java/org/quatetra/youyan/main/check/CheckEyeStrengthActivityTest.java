/*
 * Runs the eye-strength check from the main screen's check tab, with speech on, through its font
 * screen, two picker steps and the uploaded report, and separately tests the font picker's
 * scrolling. Both tests move time only through LoggedInStart's idle helpers, and the result of a
 * screen started for result is handed back to its caller by hand.
 */
package org.quatetra.youyan.main.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.R;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.quatetra.youyan.widget.SelectFontScrollView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CheckEyeStrengthActivityTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /**
     * Main screen, check tab, eye strength with speech: the font screen offers the size the check
     * passes and hands it back, the blur and break values are picked, the result is uploaded and
     * its report shown.
     */
    @Test
    public void eyeStrengthCheckIsUploadedAndShown() throws Exception {
        // Logs in on the login screen, then starts again from the splash, so the main screen gets
        // the logged-in start.
        MainActivity main = LoggedInStart.loggedInMainScreen();
        ((ViewGroup) main.findViewById(R.id.ll_tab_container)).getChildAt(2).performClick();
        // Tapping the tab opens a popup menu; the eye-strength entry in it starts the check
        // screen.
        latestPopup().getContentView().findViewById(R.id.sub_eyeforce).performClick();
        // follow polls up to 100 times, 100 ms apart, and builds and shows the screen that was
        // started.
        final CheckEyeStrengthActivity screen = (CheckEyeStrengthActivity) LoggedInStart.follow(main);
        screen.findViewById(R.id.bt_support).performClick();

        SelectFrontActivity fonts = (SelectFrontActivity) LoggedInStart.follow(screen);
        fonts.findViewById(R.id.bt_finish).performClick();
        ShadowActivity shadowFonts = shadowOf(fonts);
        // The activities are built separately, so the font screen's result code and intent are
        // handed back to the check screen with the intent it started for result.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowFonts.getResultCode(), shadowFonts.getResultIntent());
        // Looper time only, so the returned size is applied before the text size is read.
        LoggedInStart.idleListening(100);
        TextView letters = (TextView) screen.findViewById(R.id.tv_check);
        // 4.5 mm is turned into pixels with the display's metrics, within half a pixel; at an xdpi
        // of 160 that is 4.5 * 160 / 25.4 ≈ 28.3 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 4.5f,
                screen.getResources().getDisplayMetrics()), letters.getTextSize(), 0.5f);

        screen.findViewById(R.id.rl_check).performClick();
        pick(6);                                 // blur 7
        // A second of looper time lets the step after the blur pick come up before the next tap.
        LoggedInStart.idleListening(1000);
        screen.findViewById(R.id.rl_check).performClick();
        pick(11);                                // break 12
        // The returned boolean is not checked; if the result button never shows, the lookups and
        // asserts below fail instead.
        LoggedInStart.untilListening(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View result = screen.findViewById(R.id.bt_result);
                return result != null && result.isShown();
            }
        });
        WebView page = (WebView) screen.findViewById(R.id.webView);
        // The URL is also the assert's message, so a failure shows what was loaded.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("id="));
        screen.findViewById(R.id.bt_result).performClick();
        View report = latestPopup().getContentView();
        // The report's texts are gathered from the newest popup and checked against the values
        // picked above, index 6 and 11 giving 7.0 and 12.0.
        assertTrue(texts(report), texts(report).contains("眼力正常"));
        assertTrue(texts(report), texts(report).contains("模糊点 7.0, 破裂点 12.0"));
    }

    /**
     * The picker fills its screen and shows several sizes at once; flung, then held and moved again
     * at once, the fling's snap waits until the finger lifts.
     */
    @Test
    public void thePickerShowsSeveralRowsAndAFlingsSnapWaitsWhileTheFingerIsDownAgain() throws Exception {
        // The font screen is built on its own, without a check screen that started it.
        SelectFrontActivity fonts = Robolectric.buildActivity(SelectFrontActivity.class).setup().get();
        LoggedInStart.idle(100);
        SelectFontScrollView sizes = (SelectFontScrollView) fonts.findViewById(R.id.scrollView);
        // The third row ends above the view's bottom, so at least three rows show at once.
        assertTrue(sizes.getChildAt(2).getBottom() < sizes.getHeight());
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP,
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE};
        // Down at 600, moved to 400 and lifted at 200 is a quick upward fling, 10 ms per event;
        // the finger goes down again at 300 and moves 10 px.
        float[] ys = {600, 400, 200, 300, 290};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            sizes.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
        }
        // Taken while the finger is still down after the second move.
        int held = sizes.getScrollY();
        // Ten seconds of looper time would run out any snap the fling posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Called directly, as the scroll may move only when computeScroll runs during drawing.
        sizes.computeScroll();
        assertEquals(held, sizes.getScrollY());
    }

    /**
     * The popup the application opened most recently, whatever screen it belongs to.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks an entry in the option picker that is showing and confirms it. */
    private static void pick(int index) {
        View picker = latestPopup().getContentView();
        ((NumberPicker) ((ViewGroup) picker.findViewById(R.id.optionspicker)).getChildAt(0)).setValue(index);
        picker.findViewById(R.id.bt_submit).performClick();
    }

    /**
     * Walks the tree depth first and puts each TextView's text, buttons and edit fields included,
     * on its own line; a view that is neither gives an empty string.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
