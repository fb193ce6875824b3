package org.quatetra.youyan.uikit.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 自定义滚动视图
 *
 */
public class CustomScrollView extends VelocityTrackerView {
    /**
     * 滚动类
     */
    protected Scroller scroller;
    /** The snap that a fling posts for its end; a new touch takes it back. */
    private Runnable pendingSnap;
    /**
     * 子视图总高度
     */
    protected int childsHeight;
    /**
     * 最小滚动Y轴边界
     */
    protected int minScrollYEdge;
    /**
     * 最大滚动Y轴边界
     */
    protected int maxScrollYEdge;
    /**
     * 上一次的Y坐标
     */
    protected float lastY;
    /**
     * 最小手势动作速率
     */
    protected int mMinimumVelocity;
    /**
     * 最大手势动作速率
     */
    protected int mMaximumVelocity;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CustomScrollView(Context context) {
        super(context);
        initialization();
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性参数
     */
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialization();
    }

    /**
     * 初始化
     */
    private void initialization() {
        scroller = new Scroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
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
        // Children are stacked top to bottom at full width, and the l, t, r, b values are ignored.
        // Heights 100 and 200 place them at 0–100 and 100–300, leaving childsHeight at 300.
        childsHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View childNode = getChildAt(index);
            int childHeight = childNode.getMeasuredHeight();
            childsHeight += childHeight;
            childNode.layout(0, childsHeight - childHeight, getWidth(), childsHeight);
        }
    }

    /**
     * 测量
     *
     * @param widthMeasureSpec  宽度参数
     * @param heightMeasureSpec 高度参数
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int index = 0; index < getChildCount(); index++) {
            View childNode = getChildAt(index);
            // Each child gets this view's width and its own height, so several rows fit.
            childNode.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /**
     * 触屏事件
     *
     * @param event 触屏事件参数
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, UP included, goes into the tracker first so the velocity covers the final
        // movement.
        obtainVelocityTracker(event);
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling and its pending snap.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                removeCallbacks(pendingSnap);
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; lastY 500 to y 480 gives 20, scrolling the
                // content up.
                int deltaY = (int) (lastY - y);
                lastY = y;
                // Edges are checked before the step, so one move can carry scrollY past an edge by
                // up to that step.
                if (deltaY < 0 && getScrollY() > minScrollYEdge) {
                    //向下滚动
                    scrollBy(0, deltaY);
                } else if (deltaY > 0 && getScrollY() <= maxScrollYEdge) {
                    //向上滚动
                    scrollBy(0, deltaY);
                }
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity is in pixels per second, capped at mMaximumVelocity.
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > mMinimumVelocity) {
                    // Negated because a downward finger (positive velocity) must decrease scrollY.
                    fling(-velocity);
                } else {
                    moveTo();
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Consuming every event, DOWN included, is what makes MOVE and UP arrive here.
        return true;
    }

    /**
     * 手势滑动至指定位置
     *
     * @param velocityY Y轴速率
     */
    protected void fling(int velocityY) {
        if (getChildCount() > 0) {
            // X stays put; Y is clamped between minScrollYEdge and maxScrollYEdge.
            scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, minScrollYEdge, maxScrollYEdge);
            awakenScrollBars(scroller.getDuration());
            // moveTo runs once the fling's duration has passed, unless a touch comes first.
            pendingSnap = new Runnable() {
                @Override
                public void run() {
                    moveTo();
                }
            };
            postDelayed(pendingSnap, scroller.getDuration());
            invalidate();
        }
    }

    /**
     * 计算滚动
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // True while a fling is running. postInvalidate asks for the next frame, which calls this
        // method again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * 滚动至指定位置
     */
    protected void moveTo() {
    }
}
