/*
 * A vertical font-size picker: each entry of TrainingLevels.LEVELS becomes a centred, single-line
 * TextView, stacked top to bottom in reverse order and scrolled by touch. Dragging moves the
 * content with scrollBy within edges set in onLayout. On release, a fast gesture starts a Scroller
 * fling and posts a snap for when it ends, while a slow one snaps at once through moveTo.
 * computeScroll drives the Scroller each frame and calls updataMaskLayer, which reports the row
 * under the vertical centre to the OnSelectListener. Layout must run before any touch or
 * setCurrentPosition, because the edges and row heights come from it.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.util.DensityUtil;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.TrainingLevels;

public class SelectFontScrollView extends ViewGroup {
    private static final String TAG = "SelectFontScrollView";
    // 手指触摸到屏幕时的y坐标
    private float lastY;
    // 缓冲滚动
    private Scroller scroller;
    /** The snap that a fling posts for its end; a new touch takes it back. */
    private Runnable pendingSnap;
    /**
     * Obtained on the first event of a gesture and recycled on ACTION_UP, so it is null between
     * gestures.
     */
    private VelocityTracker mVelocityTracker;
    // 当前从多少个字号行滚动开始计算
    private int position;

    int mTouchSlop;
    private int mMaximumVelocity;
    private int mMinimumVelocity;
    public boolean isScrollCompute = false;


    public SelectFontScrollView(Context context) {
        super(context);
        init(context);
    }

    public SelectFontScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectFontScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are stacked in child order, each one full width and as tall as it measured;
        // childTop is the running bottom edge. For heights 40 and 50, the rows span 0..40 and
        // 40..90.
        int childTop = 0;

        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            int currentChildHeight = child.getMeasuredHeight();
            childTop += currentChildHeight;
            child.layout(0, childTop - currentChildHeight, getWidth(), childTop);
        }

        // Each edge is a scrollY that puts the first or last row's centre on the view's centre.
        // For a view 300 tall and rows 40 and 50: min = -(150 - 20) = -130, and max = 90 - 150 -
        // 25 = -85. This needs at least one child, which initView supplies.
        minScrollYEdge = -(getHeight() / 2 - getChildAt(0).getHeight() / 2);
        maxScrollYEdge = childTop - getHeight() / 2 - getChildAt(getChildCount() - 1).getHeight() / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量ChildView的宽和高
        for (int index = 0; index < getChildCount(); index++) {
            View childView = getChildAt(index);
            // Each child gets the parent's width and its own height, so several rows fit.
            childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        obtainVelocityTracker(ev);

        int action = ev.getAction();
        float loacationy = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                removeCallbacks(pendingSnap);

                lastY = loacationy;
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is positive when the finger moves up, which raises scrollY. For
                // example, 500 to 480 gives scrollBy(0, 20). Edges are checked before the step, so
                // a single move can pass an edge by up to its delta.
                int delataY = (int) (lastY - loacationy);
                lastY = loacationy;

                if (delataY < 0) {
                    if (getScrollY() > minScrollYEdge) {
                        scrollBy(0, delataY);
                    }
                } else if (delataY > 0) {
                    if (getScrollY() <= maxScrollYEdge) {
                        scrollBy(0, delataY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity is in pixels per second and capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

                int initialVelocity = (int) velocityTracker.getYVelocity();
                // The velocity is negated because a downward finger (positive velocity) must lower
                // scrollY: a 2000 px/s downward fling becomes fling(-2000).
                if (Math.abs(initialVelocity) > mMinimumVelocity) {
                    fling(-initialVelocity);
                } else {
                    Log.d("SelectFontScrollView", "Scroll stop:ACTION_UP");
                    moveTo();
                }

                releaseVelocityTracker();
                break;
        }
        // Returning true for every action keeps the whole gesture coming to this view.
        return true;
    }

    // 初始化准备工作，当第一次被调用时
    private int minScrollYEdge;
    private int maxScrollYEdge;
    private Context mContext;
    private DisplayMetrics metrics;
    private TextPaint mTextPaint;

    private void init(Context context) {
        setFocusable(true);
        setWillNotDraw(false); // 设置viewgroup在onDraw时有效执行
        this.mContext = context;
        scroller = new Scroller(getContext());
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        metrics = getResources().getDisplayMetrics();

        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

        // This must come last, since measureBuildTextView uses mTextPaint and metrics, which are
        // assigned above.
        initView();
    }

    private void obtainVelocityTracker(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 初始化字号条目
     */
    private void initView() {
        // Because rows are added from the last level to the first, child i holds LEVELS[length - 1
        // - i]; with 5 levels, child 0 is LEVELS[4].
        for (int i = TrainingLevels.LEVELS.length - 1; i > -1; i--) {
            addView(measureBuildTextView(i, TrainingLevels.LEVELS[i].getTextSize()));
        }
    }

    /**
     * 构造文字条目
     */
    private TextView measureBuildTextView(int position, float size) {
        mTextPaint.setTextSize(convertSize(size));

        TextView indexTextView = new TextView(getContext());
        // Sizes are in millimetres, so on-screen size tracks physical length rather than density.
        indexTextView.setTextSize(TypedValue.COMPLEX_UNIT_MM, size);
        indexTextView.setGravity(Gravity.CENTER);
        // The size is stored as a Float tag, which updataMaskLayer and setPosition read back as
        // the row's font size.
        indexTextView.setTag(size);
        int padding = DensityUtil.dpToPx(getContext(), 5);
        indexTextView.setPadding(0, padding, 0, padding);
        indexTextView.measure(0, 0);
        indexTextView.setTextColor(ContextCompat.getColor(this.mContext, R.color.black));
        indexTextView.setSingleLine();
        indexTextView.setText(ResourceHelper.getString(R.string.missing_link));

        return indexTextView;
    }

    /**
     * 转化毫米尺寸为像素尺寸
     */
    private float convertSize(float value) {
        // This converts millimetres to pixels as value * xdpi / 25.4; for example, 5 mm at xdpi
        // 254 gives 50 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, value, metrics);
    }

    public void smoothScrollBy(int dx, int dy) {
        // The scroll starts where the Scroller's last animation ended, not at getScrollY, so after
        // a drag the two can differ.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    public void smoothScrollBy(int dx, int dy, int animationTime) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, animationTime);
        invalidate();
    }

    public void fling(int velocityY) {
        if (getChildCount() > 0) {
            // The fling stays at x 0 and is bounded vertically by the edges computed in onLayout.
            scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, minScrollYEdge, maxScrollYEdge);
            awakenScrollBars(scroller.getDuration());

            // Once the fling's duration has passed, snap so a row sits exactly on the centre (a touch
            // before then takes the snap back).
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

    @Override
    public void computeScroll() {
        super.computeScroll();

        // This runs on every redraw, before the new offset is applied, so listeners see the
        // previous frame's scroll.
        updataMaskLayer();

        // 先判断scroller是否完成
        if (scroller.computeScrollOffset()) { //这里调用View的scrollTo()完成实际的滚动
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // 必须调用该方法，否则不一定能看到滚动效果
            postInvalidate();
        }
    }

    public void setCurrentPosition(int position) {
        Logger.verbose(TAG, "position: " + position + " ,child count" + getChildCount());

        int scrollDistance = 0;

        // The sum of rows 0..position is the bottom of the target row. The scroll is that bottom
        // minus half the view minus half the row, which centres the row. With rows 40 and 50, a
        // view 300 tall and position 1: -(150 - 90) - 25 = -85. The position must be a valid child
        // index, and layout must have run.
        for (int i = 0; i <= position; i++) {
            scrollDistance += getChildAt(i).getHeight();

        }

        scrollTo(0, -(getHeight() / 2 - scrollDistance) - getChildAt(position).getHeight() / 2);
        invalidate();
    }

    /**
     * 更新选中的字号
     */
    public void updataMaskLayer() {
        // This is the content coordinate at the view's vertical centre. The first row whose bottom
        // exceeds it is selected. For scrollY -130 in a 300-tall view the centre is 20, and row 0
        // (bottom 40) is chosen. A centre above every row picks row 0. A centre below every row
        // matches nothing, so onSelect is not called and onUpdata gets 0.
        int scrollY = getScrollY() + getHeight() / 2;
        int totalScrollY = 0;
        int height = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View indexTextView = getChildAt(i);
            int childHeight = indexTextView.getHeight();
            totalScrollY += childHeight;

            if (totalScrollY > scrollY) {
                position = i;

                if (onSelectListener != null) {
                    Float fontSize = (Float) indexTextView.getTag();
                    onSelectListener.onSelect(childHeight, fontSize);
                }

                height = childHeight;
                break;
            }
        }

        if (onSelectListener != null) {
            onSelectListener.onUpdata(height);
        }
    }

    public void moveTo() {
        int scrollY = getScrollY();
        // The row is found the same way as in updataMaskLayer.
        int finalY = scrollY + getHeight() / 2;
        int totalScrollY = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View indexTextView = getChildAt(i);
            int height = indexTextView.getHeight();
            totalScrollY += height;

            if (totalScrollY > finalY) {
                // Both branches scroll by (bottom - centre) - half the row height, which puts the
                // row's middle on the view's centre. For a centre of 30 and row 0 (bottom 40,
                // height 40), that is 10 - 20 = -10. If the centre lies below every row, nothing
                // snaps.
                if ((totalScrollY - finalY) > (height / 2)) {
                    scroller.startScroll(getScrollX(), getScrollY(), 0, totalScrollY - finalY - height / 2);
                    invalidate();
                } else {
                    scroller.startScroll(getScrollX(), getScrollY(), 0, -(height / 2 - (totalScrollY - finalY)));
                    invalidate();
                }

                setPosition(i);

                // 选中
                Log.d("SelectFontScrollView", "Sy : " + scrollY + " ,Fy: " + finalY + " ,position: " + i + " ,Ch: " + height);
                break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;

        // getChildAt returns null for an out-of-range index, so such positions only store the
        // index.
        View indexView = getChildAt(position);
        if (indexView != null) {
            Object tag = indexView.getTag();

            if (tag != null && tag instanceof Float) {
                float fontSize = (Float) tag;

                if (onSelectListener != null) {
                    // Unlike updataMaskLayer, this reports onSelect alone and never calls
                    // onUpdata.
                    onSelectListener.onSelect(indexView.getHeight(), fontSize);
                }
            }
        }
    }

    private OnSelectListener onSelectListener;

    public void addOnSelectListener(OnSelectListener onSelectListener) {
        // Only one listener is held, so a later call replaces the earlier one.
        this.onSelectListener = onSelectListener;
    }

    /**
     * onSelect receives the row height in pixels and its size in millimetres. onUpdata receives
     * the centred row's height, or 0 when no row is under the centre.
     */
    public interface OnSelectListener {
        void onSelect(int height, float fontSize);

        void onUpdata(int height);
    }
}
