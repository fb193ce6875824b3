/*
 * Reports every size change of this LinearLayout to at most one listener, before the superclass
 * handles it; layout and measuring are left unchanged. This lets callers react when the layout's
 * space changes, for example to a new height.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根据Resize事件来进行某些处理的LinearLayout。
 */
public class ResizeLayout extends LinearLayout {
    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnResizeListener mListener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        if (mListener != null) {
            // The listener runs before super. On the first size assignment, oldw and oldh are 0.
            mListener.OnResize(w, h, oldw, oldh);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnResizeListener(OnResizeListener l) {
        // Only one listener is kept: a new one replaces the old, and null turns reporting off.
        mListener = l;
    }

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }
}
