package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 单例toast
 */
public class MyToast {
    /**
     * One Toast is shared by all calls, so a new message replaces the text instead of queueing. It
     * keeps the application context from the first call.
     */
    private static Toast toast;

    public static void show(Context context, CharSequence text) {

        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        }

        toast.setText(text);
        toast.show();
    }

    public static void show(Context context,
                            CharSequence text, int duration) {
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        }
        // Duration and text are reapplied because the cached toast otherwise keeps the first
        // call's values.
        toast.setDuration(duration);
        toast.setText(text);
        toast.show();
    }

    public static void show(Context context, int resId, int duration) {
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            toast = Toast.makeText(context.getApplicationContext(), resId, duration);
        }
        toast.setDuration(duration);
        toast.setText(context.getString(resId));
        toast.show();
    }
}
