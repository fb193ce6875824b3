package org.quatetra.youyan.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * One shared Toast is reused, so a new message replaces the text on screen instead of queuing
 * behind it. The first caller's application context creates it.
 */
public class MyToast {
    private static Toast toast;

    public static void show(Context context, CharSequence s) {
        if (toast == null) {
            toast = new Toast(context);
            toast = Toast.makeText(context.getApplicationContext(), s, Toast.LENGTH_SHORT);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(s);
        toast.show();
    }

    public static void show(Context context, CharSequence s, int duration) {
        if (toast == null) {
            toast = new Toast(context);
            toast = Toast.makeText(context.getApplicationContext(), s, duration);
        }
        // The duration is set on every call because the shared toast keeps whatever duration it
        // was last given.
        toast.setDuration(duration);
        toast.setText(s);
        toast.show();
    }


    public static void show(Context context, int id, int duration) {
        if (toast == null) {
            toast = new Toast(context);
            toast = Toast.makeText(context.getApplicationContext(), id, duration);
        }
        toast.setDuration(duration);
        toast.setText(context.getString(id));
        toast.show();
    }


}
