/*
 * Draws the view's text centred over a filled circle with a thin grey outline, and grows both by
 * up to 20% as curScalePrcent goes from 0 to 1. The centre and the shorter measured side are taken
 * once, on the first draw. Each later draw recomputes the radius and the text size from the
 * current scale. setmTextSize must be called before drawing, because the base text size starts at
 * zero and would give invisible text.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.quatetra.youyan.util.DensityUtils;

public class CustomCircleAndNum extends TextView {

	public interface OnCustomClickListener extends View.OnClickListener {
		void onClick(View v, int position);
	}
	private static final float MIN_SCALE = 1.0F;
	private static final float MAX_DELTA_SCALE = 0.2F;
	private float circle_line_width;
	private float mTextSize;
	private Paint myPaint;
	private int width_spec;
	private int type = 0;
	private float radius;
	private float pivot_x_coor;
	private float pivot_y_coor;
	private boolean edgeFlag;
	private float curScalePrcent = 0.0F;
	private boolean pivotFlag;
	private boolean prohibitPivotFlag = false;
	private int num;
	private boolean isCalcFlag;

	private int CURRENT_COLOR = Color.GREEN;
	private final int COMMON_COLOR = Color.parseColor("#4FC5DF");
	private final int EDGE_COLOR = Color.parseColor("#CECECE");
	private final int PIVOT_COLOR = Color.RED;

	public CustomCircleAndNum(Context context) {
		this(context, null);
	}

	public CustomCircleAndNum(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomCircleAndNum(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		circle_line_width = DensityUtils.dp2px(context, 1.0f);
		initPaint();
		this.setClickable(false);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void initPaint() {
		myPaint = new Paint();
		myPaint.setAntiAlias(true);
		myPaint.setColor(Color.BLACK);
	}

	/**
	 * When edgeFlag is true nothing is drawn, not even the text, because super.onDraw is skipped
	 * as well.
	 */
	protected void onDraw(Canvas canvas) {
		if (!edgeFlag) {
			if (!isCalcFlag) {
				// These are integer halves of the measured size. isCalcFlag keeps them and
				// width_spec fixed after the first draw, so later size changes do not move or
				// resize the circle.
				pivot_x_coor = getMeasuredWidth() / 2;
				pivot_y_coor = getMeasuredHeight() / 2;
				width_spec = Math.min(getMeasuredWidth(), getMeasuredHeight());
				isCalcFlag = true;
			}

			// A 100 px square at scale 0 gives a radius of 100 / 3.3 ≈ 30.3. At scale 1 the radius
			// grows by 20%, to about 36.4.
			radius = width_spec * (MIN_SCALE + curScalePrcent * MAX_DELTA_SCALE) / 3.3f;
			myPaint.setStyle(Paint.Style.FILL);
			if (this.prohibitPivotFlag) {
				if (pivotFlag) {
					myPaint.setColor(PIVOT_COLOR);
				} else {
					myPaint.setColor(COMMON_COLOR);
				}
			}

			// The fill uses the colour from setCurrentColor, green by default, and sits 8 px
			// inside the outline.
			myPaint.setColor(CURRENT_COLOR);
			canvas.drawCircle(pivot_x_coor, pivot_y_coor, radius - 8.0F, myPaint);
			myPaint.setAntiAlias(true);
			myPaint.setStyle(Style.STROKE);
			myPaint.setStrokeWidth(circle_line_width);
			myPaint.setColor(EDGE_COLOR);
			canvas.drawCircle(pivot_x_coor, pivot_y_coor, radius, myPaint);
			// The text size is set before super.onDraw, so the text drawn in this pass matches the
			// circle's scale.
			calcTextSize();
			this.setGravity(Gravity.CENTER);
			super.onDraw(canvas);
		}
	}

	private void calcTextSize() {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize * (MIN_SCALE + curScalePrcent * MAX_DELTA_SCALE));
	}

	/**
	 * Only this setter requests a redraw. The colour, edge and pivot setters take effect on the
	 * next draw that something else triggers.
	 */
	public void setCurScalePrcent(float curScalePrcent) {
		this.curScalePrcent = curScalePrcent;
		invalidate();
	}

	public void setmTextSize(float mTextSize) {
		this.mTextSize = mTextSize;
	}

	public void setEdgeFlag(boolean noThroughFlag) {
		this.edgeFlag = noThroughFlag;
	}

	public int getNum() {
		return num;
	}

	public int getCurrentColor() {
		return CURRENT_COLOR;
	}

	public void setCurrentColor(int currentColor) {
		this.CURRENT_COLOR = currentColor;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPivotFlag(boolean pivotFlag) {
		this.pivotFlag = pivotFlag;
	}

}
