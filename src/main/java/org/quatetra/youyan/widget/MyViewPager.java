/*
 * A ViewPager that keeps its swipes from being taken over by an enclosing scrolling view.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Runs on every intercept check, so parent views leave the gesture to the pager while it
		// is in progress.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
	public MyViewPager(Context context) {
		super(context);
	}
}
