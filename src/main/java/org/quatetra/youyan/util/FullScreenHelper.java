/*
 * Shows and hides the status bar by clearing or setting the window's full-screen flag, keeps its
 * own open state, and tells the listener after each close and open.
 */
package org.quatetra.youyan.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * ViewToggler for systems older than HONEYCOMB: hides and shows the status bar through the
 * window's full-screen flag.
 */
public class FullScreenHelper extends ViewToggler {

    private boolean open = true;

    public FullScreenHelper(Activity activity, View view, int mode) {
        super(activity, view, mode);
    }

    @Override
    public void close() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        open = false;
        listener.onStateChanged(false);
    }

    @Override
    public void open() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        open = true;
        listener.onStateChanged(true);
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    /**
     * Unlike open, reset brings back the shown state without notifying the listener.
     */
    @Override
    public void reset() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        open = true;
    }
}
