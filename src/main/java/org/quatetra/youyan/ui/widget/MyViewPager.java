/*
 * A ViewPager that asks its parent not to intercept touches, so an enclosing scrolling container
 * does not take over its swipes.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 拦截事件时请求父视图不拦截触摸事件的viewpager
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // This runs on every intercept check, so each gesture renews the request. The null
            // check covers a pager with no parent.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }
}
