/*
 * A vertical font-size picker that stacks one single-line TextView per AppUtils.fontSizes entry,
 * last index first, each showing the sample text at its size in millimetres and tagged with that
 * size as a Float. Drags scroll the rows between the edges set in onLayout. On release, a fast
 * gesture flings through the Scroller and posts a delayed moveTo, and a slow one calls moveTo at
 * once. moveTo animates a row boundary near the vertical centre onto it and calls setPosition, the
 * one place that notifies the listener, with the row index and size. computeScroll only replays
 * the Scroller.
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

/**
 * 自定义字体大小控件
 * 
 * 
 */
public class SelectFontScrollView_Bak extends ViewGroup implements
		IScroll {
	public boolean isScrollCompute = false;
	private static final String TAG = "SelectFontScrollView";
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
	 * Row index stored by setPosition, which moveTo calls; plain scrolling does not update it.
	 */
	private int position;

	public SelectFontScrollView_Bak(Context context) {
		super(context);
		init(context);
	}

	public SelectFontScrollView_Bak(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SelectFontScrollView_Bak(final Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Rows are stacked at full width with their measured heights, so h ends as the content
		// height, e.g. 120 for three 40 px rows.
		int h = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childH = child.getMeasuredHeight();
			h += childH;
			child.layout(0, h - childH, getWidth(), h);
		}

		// The edges let scrolling run from the first row's top to the last row's top sitting on
		// the view's vertical centre; with a 200 px view and three 40 px rows, min = -100 and max
		// = 120 - 100 - 40 = -20. The last child is read, so layout needs at least one row.
		minScrollYEdge = -getHeight() / 2;
		maxScrollYEdge = h - getHeight() / 2 - getChildAt(getChildCount() - 1).getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each row is measured with the parent's width spec and unlimited height, so its height
		// follows its text size.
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

			// A new touch halts any fling or snap and removes the pending end-of-fling snap.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			removeCallbacks(pendingSnap);
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is positive when the finger moves up, which raises scrollY; each direction moves
			// only while scrollY is short of the matching edge.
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
			// Pixels per second capped at the system maximum; the sign flips because an upward
			// finger gives negative velocity but must raise scrollY, and speeds at or below the
			// minimum snap through moveTo at once.
			velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
			int initialVelocity = (int) velocityTracker.getYVelocity();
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
	 * Walks the sizes from the last index down to 0, so child i shows fontSizes[length - 1 - i].
	 */
	private void initView() {
		for (int i = AppUtils.fontSizes.length-1; i > -1; i--) {
			addView(measureBuildTextView(i, AppUtils.fontSizes[i].getTextSize()));
		}
	}

	/**
	 * Sets the size in millimetres and tags the row with it as a Float, which setPosition casts
	 * back into the reported size.
	 */
	private TextView measureBuildTextView(int position, float textSize) {
		mTextPaint.setTextSize(convertSize(textSize));
		TextView textView = new TextView(getContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_MM, textSize);
		textView.setGravity(Gravity.CENTER);
		textView.setTag(textSize);
		textView.measure(0, 0);
		textView.setLayoutParams(new ViewGroup.LayoutParams(200,
				ViewGroup.LayoutParams.MATCH_PARENT));
		textView.setTextColor(getResources().getColor(R.color.black));
		textView.setSingleLine();
		textView.setText(content);
		return textView;
	}

	private float convertSize(float size) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, size,
				metrics);
	}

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
	 * Vertical fling clamped to the onLayout edges, then a moveTo posted for when it ends;
	 * pendingSnap keeps the latest so ACTION_DOWN can remove it. Nothing happens without children.
	 */
	public void fling(int velocityY) {
		if (getChildCount() > 0) {
			scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0,
					minScrollYEdge, maxScrollYEdge);
			awakenScrollBars(scroller.getDuration());
			pendingSnap = new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "Fling over: " + "计算position");
					SelectFontScrollView_Bak.this.moveTo();
				}
			};
			postDelayed(pendingSnap, scroller.getDuration());

			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		 if (scroller.computeScrollOffset()) {
			 scrollTo(scroller.getCurrX(), scroller.getCurrY());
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
		// Reads real row heights, so layout must have run; an index below 0 or above childCount
		// throws ViewNotException.
		if (position < 0 || position > getChildCount())
			throw new ViewNotException("View not find! 你操作的view[" + position
					+ "]不存在,正确的取值应该是: 0-" + (getChildCount() - 1));
			// Sums the heights of the rows before position, which is that row's top edge, and
			// scrolls so it sits on the vertical centre. In a 200 px view with 40 px rows,
			// position 1 gives _height = 40 and scrollY = -(100 - 40) = -60, so the row top at 40
			// shows at 100.
			int _height = 0;
			for (int i = 0; i < position; i++) {
				_height += getChildAt(i).getHeight();
				 Log.d("AGSKKDFHSS","i： "+i+" _height:"+_height+",position: "+position);
			}

			 scrollTo(0, - (getHeight() / 2 - _height));
			invalidate();
	}

	/**
	 * 移动到相应的位置确保移动后的位置和view索引保持一致
	 */
	@Override
	public void moveTo() {
		// Finds the row under the centre point scrollY + height / 2; absRange is the distance from
		// that point down to the row's bottom.
		int _s = getScrollY();
		int _f = _s + getHeight() / 2;
		int _height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			int height = getChildAt(i).getHeight();
			_height = _height + height;
			if (_height > _f) {
				int absRange = (_height - _f);
				// The scroll goes to the nearer boundary of that row: from its upper half the
				// row's top moves onto the centre and row i is reported, from its lower half the
				// bottom does and row i + 1 is reported. For a 40 px row spanning 40-80 with the
				// point at 70, absRange is 10, so it scrolls +10 to 80 and reports the next row.
				if (absRange > height / 2) {
					scroller.startScroll(getScrollX(), getScrollY(), 0,
							-(height - absRange));
					invalidate();
					setPosition(i);
				} else {
					scroller.startScroll(getScrollX(), getScrollY(), 0,
							absRange);
					invalidate();
					setPosition(++i);
				}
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
	 * Stores the index, then reports the index and the row's Float size; for an index with no
	 * child, such as the one past the last row, only position is stored.
	 */
	public void setPosition(int position) {
		this.position = position;
		View childAt = getChildAt(position);
		if (childAt != null) {
			Object tag = childAt.getTag();
			if (tag != null && tag instanceof Float) {
				float size = (Float) tag;
				if (onSelectListener != null) {
					onSelectListener.onSelect(position, size);
				}
			}
		}
	}

	/**
	 * A single listener; setOnSelectListener replaces any earlier one.
	 */
	private OnSelectListener onSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

}
