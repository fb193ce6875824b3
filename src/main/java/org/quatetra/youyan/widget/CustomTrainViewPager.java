/*
 * A ViewPager whose swiping can be switched off: while scrollable is false it neither intercepts
 * nor handles touches, so page swipes are ignored, and setScrollable flips the flag at any time;
 * each touch call logs the flag.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.quatetra.youyan.util.Logger;

/**
 * 自定义的ViewPager,可禁止滑动
 */
public class CustomTrainViewPager extends ViewPager {

    private static final String TAG = "CustomViewPager";
    private boolean scrollable = true;

    public CustomTrainViewPager(Context context) {
        super(context);
    }

    public CustomTrainViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Logger.verbose(TAG, "onTouchEvent: " + scrollable);
        // When disabled this returns false, declining the gesture so it goes back to the parent.
        if(scrollable)
            return super.onTouchEvent(motionEvent);
        else
            return scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Logger.verbose(TAG, "onInterceptTouchEvent: " + scrollable);
        // While scrollable this is the ViewPager's own decision; otherwise the result is always
        // false.
        return scrollable && super.onInterceptTouchEvent(motionEvent);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * Applies to later touch events only; pages can still be changed in code.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
