/*
 * Shows the launch screen with the app version and the logged-in user's portrait, then after 1200
 * ms routes onward. The first launch goes to the welcome pages, a user row with loginStatus=1 goes
 * to the main screen, and anything else goes to login. loadHeadImage, enterApp, routeFromSplash
 * and the key dialog each run the same loginStatus=1 query. Three taps within 500 ms on the view
 * wired to onTestMode set testModeActive, which stops the delayed route, stops the core service
 * and asks for a key. A correct key toggles the stored server domain before entering the app.
 */
package org.quatetra.youyan.launch.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;

import org.quatetra.youyan.R;
import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.account.login.LoginActivity;
import org.quatetra.youyan.prefs.SettingsStore;
import org.quatetra.youyan.util.ImageUtils;
import org.quatetra.youyan.launch.welcome.WelcomeActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.service.CoreService;
import org.quatetra.youyan.widget.MyToast;

public class SplashActivity extends BaseActivity {

    /**
     * Uptime stamps of the last three taps on the test-mode view, oldest first; all slots are zero
     * until three taps have arrived.
     */
    private long[] tapTimes = new long[3];
    /**
     * Read by the delayed route task when it runs; once this is true the task does nothing, so
     * only the key dialog can leave the screen.
     */
    boolean testModeActive;
    private boolean secretUnlocked = false;

    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_version)
    TextView tv_version;
    /**
     * Static, so every instance shares it, and it is bound to the looper of the thread that
     * initialises the class; each instance removes only its own routeTask.
     */
    static Handler handler = new Handler();
    /**
     * Kept so onDestroy can cancel this instance's pending route.
     */
    private Runnable routeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // set version text view
        try {
            // If the package lookup throws, the trace is printed and the version view keeps the
            // text the layout gave it.
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            tv_version.setText(ResourceHelper.getString(R.string.prefix_version_style_long) + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        loadHeadImage();

        // Leaves the splash after 1200 ms unless three quick taps on the test-mode view came first.
        handler.postDelayed(routeTask = new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, not when it is posted, so taps during the 1200 ms
                // delay still stop the routing.
                if (!testModeActive) {
                    routeFromSplash();
                }
            }
        }, 1200);
    }

    @Override
    protected void onDestroy() {
        // Cancels a route that is still pending, so an activity destroyed within the delay does
        // not start another screen afterwards.
        handler.removeCallbacks(routeTask);
        super.onDestroy();
    }

    /*
     *加载头像资源
     */
    private void loadHeadImage() {

        // With no loginStatus=1 row, the image view is left as the layout set it.
        User user = new Select().from(User.class).where("loginStatus=1").executeSingle();

        if (user != null ) {
            // The default drawable is used unless stored bytes are longer than 10; an 8-byte
            // array, for example, still shows the default.
            Bitmap portrait = BitmapFactory.decodeResource(getResources(), R.drawable.photo2);
            if (user != null && user.portrait_data != null && user.portrait_data.length > 10) {
                portrait = ImageUtils.bytesToBitmap(user.portrait_data);
            }
            iv_head.setImageBitmap(portrait);
        }
    }

    /**
     * Routes to login or main from the logged-in user, skipping the first-launch check of
     * routeFromSplash. It is called from the key dialog after that dialog deleted the user, so
     * there it goes to login unless another row still has loginStatus=1.
     */
    public void enterApp(){
        User user = new Select().from(User.class).where("loginStatus=1").executeSingle();
        if (user == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            UserSession.saveUser(user);

            Intent intent = new Intent(this, MainActivity.class);
            Bundle bundle = new Bundle();
            // The extra is a Bundle stored under Bundle's class name; it holds this activity's
            // class name under Class's class name.
            bundle.putString(Class.class.getName(), SplashActivity.class.getName());
            intent.putExtra(Bundle.class.getName(), bundle);
            startActivity(intent);
            finish();
        }
    }

    public void routeFromSplash() {
        SettingsStore settings = new SettingsStore(this);
        // Defaults to true, so a fresh install sees the welcome pages. The flag is written false
        // before leaving, so later launches skip them. The cast throws ClassCastException if the
        // stored value is not a Boolean.
        if (Boolean.class.cast(settings.get("is_first_enter", true))) {
            settings.put("is_first_enter", false);
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            User loginUser = new Select().from(User.class).where("loginStatus=1").executeSingle();
            if (loginUser != null) {
                UserSession.saveUser(loginUser);

                Intent intent = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(Class.class.getName(), SplashActivity.class.getName());
                intent.putExtra(Bundle.class.getName(), bundle);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
    public void onTestMode(View view) {
        // test mode time limit in millis
        int TEST_MODE_TIME_LIMIT_MS = 500;
        // Shifts the stamps left and appends now, so tapTimes[0] is the tap two before this one.
        // With taps at 1000, 1200 and 1400 ms, the third tap gives 1000 >= 1400 - 500 = 900, so
        // test mode opens. Taps at 1000, 1300 and 1600 give 1000 < 1100, so nothing happens.
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
        tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
        if (tapTimes[0] >= (SystemClock.uptimeMillis() - TEST_MODE_TIME_LIMIT_MS)) {
            secretUnlocked = true;
            // Set before the dialog appears, so the pending route cannot fire while the key is
            // being typed.
            testModeActive = true;
            // 直接停止service
            stopService(new Intent(this, CoreService.class));
            final EditText passwordInput = new EditText(this);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("请输入秘钥")
                    .setView(passwordInput).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String text = passwordInput.getText().toString();
                            // Any other text, including an empty one, skips the switch; the dialog
                            // still closes and the activity finishes without starting another
                            // screen.
                            if (!TextUtils.isEmpty(text) && text.equals("YOUR_TEST_MODE_KEY")) {
                                User ownSelf = new Select().from(User.class).where("loginStatus=1").executeSingle();
                                if (ownSelf != null) {
                                    // Deleting the logged-in row means enterApp finds no user
                                    // unless another row also has loginStatus=1.
                                    ownSelf.delete();
                                }
                                SettingsStore settingsStore = new SettingsStore(SplashActivity.this);
                                // The stored domain toggles between two addresses. If the online
                                // address is stored, or nothing is stored and the default applies,
                                // the domain switches to test. Any other value, including the test
                                // address, switches back to online.
                                String domain = (String) settingsStore.get("domain", "http://app.sample.example");
                                if (domain.equals("http://app.sample.example")) {
                                    GlobalURL.setup(GlobalURL.Environment2.TEST);
                                    settingsStore.put("domain", "http://test.sample.example");
                                    MyToast.show(SplashActivity.this, "切换到(测试平台)");
                                }else {
                                    GlobalURL.setup(GlobalURL.Environment2.ONLINE);
                                    settingsStore.put("domain", "http://app.sample.example");
                                    MyToast.show(SplashActivity.this, "切换到(线上平台)");
                                }
                                enterApp();
                            }
                            dialog.dismiss();
                            // enterApp already finishes on the success path; this call is what
                            // finishes the activity when the key was wrong.
                            SplashActivity.this.finish();
                        }
                    }).create();
                    dialog.show();
        }

    }
}
