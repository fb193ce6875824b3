/*
 * Toggles the system bars between hidden and shown. It tracks the state in its own flag and
 * reports each change to the listener.
 */
package org.quatetra.youyan.util;

import android.app.Activity;
import android.view.View;

/**
 * ViewToggler for HONEYCOMB and newer: hides and shows the system bars through the view's system
 * UI visibility flags.
 */
public class ImmersiveHelper extends ViewToggler {

    /**
     * Starts true and changes only through close, open and reset.
     */
    private boolean open = true;

    public ImmersiveHelper(Activity activity, View view, int mode) {
        super(activity, view, mode);
    }

    @Override
    public void close() {
        int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // The test needs every bit of MODE_FULL set in mode; without it, close only dims the bars
        // through LOW_PROFILE.
        if ((mode & MODE_FULL) == MODE_FULL) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        view.setSystemUiVisibility(flags);
        open = false;
        listener.onStateChanged(false);
    }

    @Override
    public void open() {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        open = true;
        listener.onStateChanged(true);
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    /**
     * Shows the bars like open, but does not notify the listener.
     */
    @Override
    public void reset() {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        open = true;
    }
}
