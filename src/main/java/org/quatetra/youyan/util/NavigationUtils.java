/*
 * Shortcuts for fragment transactions and activity launches. Fragments are tagged with their class
 * name, so findFragmentByTag with that name finds them later. An optional Bundle travels as one
 * extra keyed by Bundle.class.getName(), and the started activity must read it back with that same
 * key.
 */
package org.quatetra.youyan.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 布局+fragment的动态载入
 */
public class NavigationUtils {

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, fragment, fragment.getClass().getName());
        // commit() runs the transaction asynchronously, and it throws IllegalStateException if
        // called after the activity's state has been saved.
        fragmentTransaction.commit();
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment, fragment.getClass().getName());
        fragmentTransaction.commit();
    }

    public static void startActivity(Context ctx, Class clazz) {
        startActivityWithBundle(null, ctx, clazz);
    }

    public static void startActivityWithBundle(@Nullable Bundle bundle, Context ctx, Class clazz) {
        Intent intent = new Intent(ctx, clazz);
        if (bundle != null)
            intent.putExtra(Bundle.class.getName(), bundle);
        ctx.startActivity(intent);
    }

}
