package org.quatetra.youyan;

import static org.quatetra.youyan.main.me.LoggedInStart.follow;
import static org.quatetra.youyan.main.me.LoggedInStart.idle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app under Robolectric from its manifest with the stand-in server,
 * launches the launcher activity and follows it as a user would: the splash moves on, the welcome
 * pages are swiped to the last one and entered, and the login screen logs in with
 * -Dstart.user / -Dstart.password (the server's demo account by default). Each screen reached is
 * printed (activity and visible texts) and saved as a picture under target/start/. Left out of the
 * default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    private int shown;

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity screen = show(Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get());
        for (int step = 0; step < 5 && screen != null; step++) {
            Activity next;
            String name = screen.getClass().getSimpleName();
            if (name.equals("WelcomeActivity")) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                idle(500);
                show(screen);
                screen.findViewById(R.id.iv_enter).performClick();
            } else if (name.equals("LoginActivity")) {
                ((EditText) screen.findViewById(R.id.et_name)).setText(System.getProperty("start.user", "demo"));
                ((EditText) screen.findViewById(R.id.et_passwrod)).setText(System.getProperty("start.password", "demo123"));
                screen.findViewById(R.id.bt_login).performClick();
            }
            next = follow(screen);
            screen = next == null ? null : show(next);
        }
    }

    private Activity show(Activity activity) throws Exception {
        idle(300);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        System.out.println("== screen: " + activity.getClass().getName());
        System.out.println("   texts: " + texts);
        File dir = new File("target/start");
        dir.mkdirs();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File(dir, String.format("%02d-%s.png", ++shown, activity.getClass().getSimpleName()));
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   picture: " + file.getAbsolutePath());
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
