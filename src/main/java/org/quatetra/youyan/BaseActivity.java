/*
 * Base for the app's activities. On creation it tints the status bar, except on the splash and
 * welcome screens, and registers itself with ActivityStack; on destruction it unregisters and
 * unbinds its ButterKnife views. onResume and onStop switch a foreground/background state that
 * ActivityStack.isTopInForeground reads, and resume and pause are reported to Umeng analytics.
 * showMessageDialog turns a Message into a dialog that can open its link in a WebViewActivity.
 */
package org.quatetra.youyan;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.launch.splash.SplashActivity;
import org.quatetra.youyan.launch.welcome.WelcomeActivity;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.widget.CustomDialog;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "AppBaseActivity";

    public static final int STATE_FOREGROUND = 0;
    public static final int STATE_BACKGROUND = 1;

    /**
     * Starts at 0, which equals STATE_FOREGROUND, so an activity counts as foreground even before
     * its first onResume.
     */
    private int state;

    /**
     * Set status bar color
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Compares exact classes, so subclasses of SplashActivity or WelcomeActivity would still
        // get the tint.
        boolean canSetter = getClass() != SplashActivity.class && getClass() != WelcomeActivity.class;
        // setStatusBarColor exists only from API 21 and needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to
        // take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && canSetter) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ResourceHelper.getColor(R.color.global));
        }

        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate:" + getClass().getName());
        // Registered after super.onCreate, so the stack holds each created BaseActivity until
        // onDestroy removes it.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        setState(STATE_FOREGROUND);
        Log.d(TAG, "onResume:" + getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set in onStop rather than onPause, so a partly covered but still visible activity counts
        // as foreground.
        setState(STATE_BACKGROUND);
        Log.d(TAG, "onStop:" + getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // remove also calls finish() on this activity.
        ActivityStack.getInstance().remove(this);
        ButterKnife.unbind(this);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void showMessageDialog(final Message message) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(message.title);
        dialog.setPreview(message.image);
        dialog.setMessage(message.brief);
        dialog.setCanceledOnTouchOutside(false);

        // With a link, the dialog offers an open button and a cancel button; without one, it shows
        // only a neutral button with no listener.
        if (!TextUtils.isEmpty(message.link)) {
            dialog.setConfirmButton(ResourceHelper.getString(R.string.look), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Bundle bundles = new Bundle();
                    // The link and title go to WebViewActivity as its URL and name extras.
                    bundles.putString(WebViewActivity.EXTRA_URL, message.link);
                    bundles.putString(WebViewActivity.EXTRA_NAME, message.title);
                    NavigationUtils.startActivityWithBundle(bundles, BaseActivity.this, WebViewActivity.class);
                }
            }).setCancelButton(ResourceHelper.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.setNeutralButton(ResourceHelper.getString(R.string.ignore), null);
        }
        dialog.show();
    }
}
