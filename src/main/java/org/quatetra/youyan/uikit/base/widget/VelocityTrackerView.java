package org.quatetra.youyan.uikit.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;

/**
 * 速率跟踪视图
 *
 */
public class VelocityTrackerView extends ViewGroup {
    /**
     * 速率跟踪类
     */
    protected VelocityTracker mVelocityTracker;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public VelocityTrackerView(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性参数
     */
    public VelocityTrackerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 布局
     *
     * @param changed 改变
     * @param l       左边位置
     * @param t       上边位置
     * @param r       右边位置
     * @param b       底边位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * 获取速率跟踪类对象实例
     *
     * @param event 触屏事件参数
     */
    protected void obtainVelocityTracker(MotionEvent event) {
        // Obtained lazily on the first event and reused until releaseVelocityTracker.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 释放速率跟踪类对象
     */
    protected void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            // recycle returns the tracker to the shared pool. Nulling the field makes the next
            // gesture obtain a fresh one.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
