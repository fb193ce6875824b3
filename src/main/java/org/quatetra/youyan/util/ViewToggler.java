/*
 * Toggles a view between open and closed, using an implementation chosen by platform version.
 * create returns ImmersiveHelper on Honeycomb and later and FullScreenHelper before it. toggle
 * flips the state through the subclass's isOpen, open and close. The listener is never null,
 * because setListener substitutes a shared no-op.
 */
package org.quatetra.youyan.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public abstract class ViewToggler {
    public static final int MODE_INLINE = 0x01;
    public static final int MODE_DIALOG = 0x02;
    /**
     * 0x06 contains the 0x02 bit of MODE_DIALOG, so a bitwise test for the dialog mode also
     * matches this mode.
     */
    public static final int MODE_FULL = 0x06;

    protected Activity activity;
    protected View view;
    protected int mode;
    private static ToggleListener noOpListener = new ToggleListener() {
        @Override
        public void onStateChanged(boolean open) {
        }
    };
    protected ToggleListener listener = noOpListener;

    protected ViewToggler(Activity activity, View view, int mode) {
        this.activity = activity;
        this.view = view;
        this.mode = mode;
    }

    public static ViewToggler create(Activity activity, View view, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new ImmersiveHelper(activity, view, mode);
        } else {
            return new FullScreenHelper(activity, view, mode);
        }
    }

    public abstract void close();

    public abstract void open();

    public abstract boolean isOpen();

    public abstract void reset();

    public void toggle() {
        if (isOpen()) {
            close();
        } else {
            open();
        }
    }

    public void setListener(ToggleListener listener) {
        // Passing null restores the shared no-op, so subclasses can call listener without a null
        // check.
        this.listener = listener != null ? listener : noOpListener;
    }

    public interface ToggleListener {
        void onStateChanged(boolean isFullScreen);
    }
}
