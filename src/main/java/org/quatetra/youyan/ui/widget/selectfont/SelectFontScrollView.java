/*
 * A vertical picker that stacks one single-line TextView per AppUtils.fontSizes entry, last index
 * first, each showing the sample text at its size in millimetres and tagged with that size as a
 * Float. Drags scroll the rows between edges computed in onLayout. On release, a fast gesture
 * starts a Scroller fling and posts a delayed moveTo, while a slow one calls moveTo at once.
 * moveTo animates the row under the vertical centre so its middle sits there, and reports it
 * through setPosition. computeScroll runs updataMaskLayer on every pass, so the listener hears
 * onSelect and onUpdata for the centred row while scrolling too.
 */
package org.quatetra.youyan.ui.widget.selectfont;

import android.content.Context;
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
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.DensityUtils;

/**
 * 自定义字体大小控件
 * 
 * 
 */
public class SelectFontScrollView extends ViewGroup implements
		IScroll {
	private static final String TAG = "SelectFontScrollView";
	public boolean isScrollCompute = false;
	/** 画笔 **/
	private TextPaint mTextPaint;
	/** 绘制内容 **/
	private String content = "人之初";
	int mTouchSlop;
	private float lastY;
	private VelocityTracker mVelocityTracker;
	/** 最小的速度 **/
	private int mMinimumVelocity;
	/** 最大的速度 **/
	private int mMaximumVelocity;
	/** 最小的值 **/
	private int minScrollYEdge;
	/** 最大的值 **/
	private int maxScrollYEdge;
	private Scroller scroller;
	/** The snap that a fling posts for its end; a new touch takes it back. **/
	private Runnable pendingSnap;
	private DisplayMetrics metrics;
	private Context mContext;
	/**
	 * Index of the row under the vertical centre, rewritten by updataMaskLayer on every
	 * computeScroll and by setPosition when moveTo picks a row.
	 */
	private int position;

	public SelectFontScrollView(Context context) {
		super(context);
		init(context);
	}

	public SelectFontScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SelectFontScrollView(final Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Rows are stacked top to bottom at full width using their measured heights, so h ends as
		// the content height; three 40 px rows sit at 0-40, 40-80 and 80-120, giving h = 120.
		int h = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childH = child.getMeasuredHeight();
			h += childH;
			child.layout(0, h - childH, getWidth(), h);
		}

		// The edges let scrolling run from the first row's centre to the last row's centre lying
		// on the view's vertical centre; both read the first and last child, so layout needs at
		// least one row. With a 200 px view and those three rows: min = -(100 - 20) = -80, max =
		// 120 - 100 - 20 = 0.
		minScrollYEdge = -(getHeight() / 2 - getChildAt(0).getHeight()/2);
		maxScrollYEdge = h - getHeight() / 2 - getChildAt(getChildCount() - 1).getHeight()/2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each row gets the parent's width spec and unlimited height, so its height is what its
		// text size and padding need.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		obtainVelocityTracker(ev);
		final int action = ev.getAction();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			// A new touch stops any running fling or snap and cancels the pending end-of-fling
			// snap, so the view does not move on its own under the finger.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			removeCallbacks(pendingSnap);
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is positive when the finger moves up, which raises scrollY; each direction moves
			// only while scrollY has not passed its edge from onLayout.
			int dy = (int) (lastY - y);
			lastY = y;
			if (dy < 0) {
				if (getScrollY() > minScrollYEdge) {
					scrollBy(0, dy);
				}
			} else if (dy > 0) {
				if (getScrollY() <= maxScrollYEdge) {
					scrollBy(0, dy);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = mVelocityTracker;
			// Velocity is in pixels per second, capped at the system maximum; its sign is flipped
			// for fling because a finger moving up gives a negative velocity but must raise
			// scrollY.
			velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
			int initialVelocity = (int) velocityTracker.getYVelocity();
			// Gestures at or below the minimum fling speed snap to a row straight away instead of
			// flinging.
			if ((Math.abs(initialVelocity) > mMinimumVelocity)) {
				fling(-initialVelocity);
			} else {
				Log.d(TAG, "Scroll stop:" + "ACTION_UP");
				this.moveTo();
			}
			releaseVelocityTracker();
			break;
		}

		return true;
	}

	/**
	 * Runs from each constructor, so the rows exist before the first measure; the fling speed
	 * limits are ViewConfiguration values scaled for the screen.
	 */
	private void init(Context context) {
		setFocusable(true);
		setWillNotDraw(false);
		mContext = context;
		scroller = new Scroller(getContext());
		mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		metrics = getResources().getDisplayMetrics();
		ViewConfiguration configuration = ViewConfiguration.get(mContext);

		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		initView();
	}

	private void obtainVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}

		mVelocityTracker.addMovement(event);
	}

	/**
	 * Release the velocity tracker.
	 */
	private void releaseVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/**
	 * Walks the sizes from the last index down to 0, so child i shows fontSizes[length - 1 - i];
	 * with four sizes child 0 holds fontSizes[3] and child 3 holds fontSizes[0].
	 */
	private void initView() {
		for (int i = AppUtils.fontSizes.length-1; i > -1; i--) {
			addView(measureBuildTextView(i, AppUtils.fontSizes[i].getTextSize()));
		}
	}

	/**
	 * The size is applied in millimetres, so larger sizes give taller rows, plus 5 dp padding
	 * above and below; the Float tag is what updataMaskLayer and setPosition cast back into the
	 * reported size.
	 */
	private TextView measureBuildTextView(int position, float textSize) {
		mTextPaint.setTextSize(convertSize(textSize));
		TextView textView = new TextView(getContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_MM, textSize);
		textView.setGravity(Gravity.CENTER);
		textView.setTag(textSize);
		int padding = DensityUtils.dip2px(getContext(), 5);
		textView.setPadding(0, padding, 0, padding);
		textView.measure(0, 0);
		textView.setTextColor(getResources().getColor(R.color.black));
		textView.setSingleLine();
		textView.setText(content);
		return textView;
	}

	private float convertSize(float size) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, size,
				metrics);
	}

	/**
	 * Starts from the scroller's final position rather than the current scroll, so a call made
	 * mid-animation extends its target; computeScroll then plays it.
	 */
	public void smoothScrollBy(int dx, int dy) {
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
		invalidate();
	}

	public void smoothScrollBy(int dx, int dy, int duration) {
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy,
				duration);
		invalidate();
	}

	/**
	 * Flings vertically only, clamped to the onLayout edges, and does nothing without children;
	 * pendingSnap keeps only the latest posted snap so ACTION_DOWN can remove it.
	 */
	public void fling(int velocityY) {
		if (getChildCount() > 0) {
			scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0,
					minScrollYEdge, maxScrollYEdge);
			awakenScrollBars(scroller.getDuration());
			// Once the fling's duration has passed, the view snaps so that it rests on a row, unless
			// a touch comes first.
			pendingSnap = new Runnable() {
				@Override
				public void run() {
					SelectFontScrollView.this.moveTo();
				}
			};
			postDelayed(pendingSnap, scroller.getDuration());
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		updataMaskLayer();
		if (scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			scrollTo(x, y);
			// Keep on drawing until the animation has finished.
			postInvalidate();
		}
	}

	/**
	 * 使其移动到指定的View的索引中
	 * 
	 * @param position
	 *            View的索引
	 */
	@Override
	public void setCurrentPosition(int position) {
		// Accepts indexes 0 to childCount - 1 and throws ViewNotException otherwise; it reads real
		// row heights, so layout must have run.
		if (position < 0 || position >= getChildCount())
			throw new ViewNotException("View not find! view[" + position
					+ "]不存在,正确的取值应该是: 0-" + (getChildCount() - 1));
		// The loop sums heights through the target row, giving its bottom edge, and the scroll
		// puts the row's centre on the view's centre. With a 200 px view and 40 px rows, position
		// 1 gives _height = 80 and scrollY = -(100 - 80) - 20 = -40, so the row's centre at 60
		// shows at 100.
		int _height = 0;
		for (int i = 0; i <= position; i++) {
			_height += getChildAt(i).getHeight();
		}

		scrollTo(
				0,
				-(getHeight() / 2 - _height)
						- getChildAt(position).getHeight() / 2);
		invalidate();
	}

	/**
	 * <p>
	 * 更新遮罩层位置
	 * </p>
	 * </br>
	 */
	public void updataMaskLayer() {
		// The centre point in content coordinates is scrollY + height / 2, and the first child
		// whose running bottom edge passes it is the row under it. With scrollY -40 in a 200 px
		// view the point is 60; 40 px rows end at 40 and 80, so row 1 is stored in position and
		// passed to onSelect with its height and Float size.
		int updatePosition = getScrollY() + getHeight() / 2;
		int currentHeight = 0;
		int selectHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int viewHeight = child.getHeight();
			currentHeight += viewHeight;
			if (currentHeight > updatePosition) {
				this.position = i;
				if (onSelectListener != null) {
					onSelectListener.onSelect(viewHeight, (Float) child.getTag());
				}
				selectHeight = viewHeight;
				break;
			}
		}
		// onUpdata fires on every call; when the point lies past all rows, selectHeight stays 0
		// and no onSelect fires.
		if (onSelectListener != null) {
			onSelectListener.onUpdata(selectHeight);
		}
	}

	/**
	 * 移动到相应的位置确保移动后的位置和view索引保持一致
	 */
	@Override
	public void moveTo() {
		// Finds the row under the centre point as updataMaskLayer does; absRange is the distance
		// from that point down to the row's bottom.
		int _s = getScrollY();
		int _f = _s + getHeight() / 2;
		int _height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			int height = getChildAt(i).getHeight();
			_height = _height + height;
			if (_height > _f) {
				int absRange = _height - _f;
				// Both branches scroll by absRange - height / 2, moving the row's middle onto the
				// centre. For a 40 px row ending at 80 with the point at 70, absRange is 10, so
				// the scroll is -10 and the point lands on 60. setPosition reports the row as the
				// animation starts; past the last row nothing scrolls.
				if (absRange > height / 2) {
					scroller.startScroll(getScrollX(), getScrollY(), 0,
							absRange - height / 2);
					invalidate();
				} else {
					scroller.startScroll(getScrollX(), getScrollY(), 0,
							-(height / 2 - absRange));
					invalidate();
				}
				setPosition(i);
				Log.d(TAG, "Sy : " + _s + " ,Fy: " + _f + " ,position: " + i
						+ " ,Ch: " + height);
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

	/**
	 * getChildAt gives null for an index outside the children, so such an index is only stored;
	 * otherwise a Float-tagged row sends its height and size to onSelect, in the same argument
	 * order updataMaskLayer uses.
	 */
	public void setPosition(int position) {
		this.position = position;
		View childAt = getChildAt(position);
		if (childAt != null) {
			Object tag = childAt.getTag();
			if (tag != null && tag instanceof Float) {
				float size = (Float) tag;
				if (onSelectListener != null) {
					onSelectListener.onSelect(childAt.getHeight(), size);
				}
			}
		}
	}

	/**
	 * One listener at a time; addOnSelectListener replaces any earlier one, and null turns the
	 * callbacks off.
	 */
	private OnSelectListener onSelectListener;

	public void addOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

}
