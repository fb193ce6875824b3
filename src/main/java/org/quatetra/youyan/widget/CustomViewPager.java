/*
 * A ViewPager that can stop responding to swipes: when scrollable is false, onInterceptTouchEvent
 * and onTouchEvent both return false so touches pass to children or the parent, and when true both
 * defer to ViewPager. setEnabledScroll and setScrollable write the same flag, so either can be
 * used.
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
public class CustomViewPager extends ViewPager {

    private static final String TAG = "CustomViewPager";
    private boolean scrollable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    /**
     * setEnabledScroll
     *
     * @param enabled true则ViewPager可滑动，false则无法滑动
     */
    public void setEnabledScroll(boolean enabled) {
        this.scrollable = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Logger.verbose(TAG, "onTouchEvent: " + scrollable);
        // Returning false here refuses the event, so the pager does not move; setCurrentItem calls
        // in code still change pages.
        if(!scrollable)
            return scrollable;
        else
            return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Logger.verbose(TAG, "onInterceptTouchEvent: " + scrollable);
        // When scrollable, this is the ViewPager's own intercept decision; when not, it never
        // intercepts.
        return scrollable && super.onInterceptTouchEvent(motionEvent);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * 是否让 ViewPage 响应滑动
     *
     * @param scrollable true表示响应，否则不响应
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
