/*
 * Shows or hides the soft keyboard for a given view.
 */
package org.quatetra.youyan.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class KeyboardUtils {

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void showKeyboard(View view) {
        // Focus comes first because showSoftInput works on the view that has focus; SHOW_IMPLICIT
        // makes this a soft request the system may decline.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        // Only the window token is used, so any attached view in the same window can close the
        // keyboard.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
