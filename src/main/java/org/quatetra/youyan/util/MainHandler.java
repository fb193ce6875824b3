/*
 * Routes integer message codes to methods of the single MainActivity this handler is bound to.
 * handleMessage compares msg.what against the MSG_ fields. It expects msg.obj to hold an Integer
 * for MSG_SET_TAB and an mqtt Message for MSG_MQTT_MESSAGE. The MQTT case is the only one that
 * acts on the activity at the top of ActivityStack rather than on MainActivity.
 */
package org.quatetra.youyan.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.quatetra.youyan.ActivityStack;
import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.main.train.SportFragment;

/**
 * Handler for {@link org.quatetra.youyan.main.MainActivity}
 */
public class MainHandler extends Handler {
    private static final String TAG = "MainHandler";
    private Activity activity;

    public static int MSG_REFRESH_MAIN = 1000;
    public static int MSG_NEXT_CONTENT = 1001;
    public static int MSG_DISMISS_DESK = 2000;
    public static int MSG_SET_TAB = 2001;
    public static int MSG_MQTT_MESSAGE = 2002;
    public static int MSG_INIT_TABS = 2003;
    public static int MSG_UPDATE_CARD = 2004;
    public static int MSG_LOAD_EXTRA_INFO = 3001;

    /**
     * Any other Activity type is rejected with a RuntimeException, so the cast in handleMessage
     * cannot fail. The implicit Handler() super call binds this handler to the Looper of the
     * constructing thread.
     */
    public MainHandler(Activity activity) {
        if (activity instanceof MainActivity)
            this.activity = activity;
        else throw new RuntimeException("Only one MaiHandler may be created MainActivity!");
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MainActivity mainActivity = (MainActivity) activity;
        int messageWhat = msg.what;
        // Codes with no matching branch fall through and are ignored.
        if (messageWhat == MSG_REFRESH_MAIN) {
            mainActivity.loadData();
        } else if (messageWhat == MSG_NEXT_CONTENT) {
            mainActivity.reloadTraining();
        } else if (messageWhat == MSG_DISMISS_DESK) {
            // Throws ClassCastException if the fragment in R.id.fragment_action is not a
            // SportFragment; a null fragment leads to a NullPointerException on the next line.
            SportFragment sportFragment = SportFragment.class.cast(
                    mainActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_action));
            sportFragment.getTrainingFragment().dismissDeskWindow();
        } else if (messageWhat == MSG_SET_TAB) {
            int tabIdToShow = (Integer) (msg.obj);
            mainActivity.switchTab(tabIdToShow);
        } else if (messageWhat == MSG_INIT_TABS) {
            mainActivity.initTabs();
        } else if (messageWhat == MSG_MQTT_MESSAGE) {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            if (topActivity instanceof BaseActivity) {
                BaseActivity.class.cast(topActivity).showMessageDialog((org.quatetra.youyan.features.mqtt.model.Message) msg.obj);
            }
        } else if (messageWhat == MSG_LOAD_EXTRA_INFO) {
            ((MainActivity) activity).getMePresenter().loadExtraInfo();
        } else if (messageWhat == MSG_UPDATE_CARD) {
            mainActivity.getInstrumentPresenter().start();
        }
    }
}
