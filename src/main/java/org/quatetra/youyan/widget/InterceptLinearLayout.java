/*
 * Holds the intercept flag, which starts true and is never changed, so onInterceptTouchEvent
 * always returns true. Touch events therefore go to this layout's own onTouchEvent and not to its
 * children.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout{
	
	private boolean intercept = true;

	public InterceptLinearLayout(Context context) {
		super(context);
	}
	
	public InterceptLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return intercept || super.onInterceptTouchEvent(ev);
	}
}
