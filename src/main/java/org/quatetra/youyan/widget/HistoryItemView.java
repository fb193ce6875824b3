/*
 * Draws a history-training entry as a Button. Unless the edge flag is set, each draw picks a
 * selected or unselected background shape from pivotFlag and centers the label. When edgeFlag is
 * true, onDraw draws nothing at all, not even the text. The center and size are taken from the
 * measured bounds on the first draw only.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import org.quatetra.youyan.R;
import org.quatetra.youyan.util.DensityUtil;

/**
 * 历史训练View
 */
public class HistoryItemView extends Button {
	private float curScalePrcent = 0;
	/**
	 * With this at 0, curScalePrcent has no effect on radius.
	 */
	private final static float MAX_DELTA_SCALE = 0;
	private float radius;
	private int width_spec;
	/**
	 * Set on the first draw, so later size changes keep the first center and width.
	 */
	private boolean isCalcFlag;
	private boolean pivotFlag;
	private boolean edgeFlag;
	private float pivot_x_coor;
	private float pivot_y_coor;
	private Paint myPaint;
	private float circle_line_width;
	private int num;
	private final static float MIN_SCALE = 1.0f;
	private boolean prohibitPivotFlag = false;
	private int CURRENT_COLOR = Color.GREEN;;
	private final int COMMON_COLOR = Color.parseColor("#4cbdcd");
	private final int EDGE_COLOR = Color.parseColor("#CECECE");
	private final int PIVOT_COLOR = Color.RED;

	public HistoryItemView(Context context) {
		this(context, null);
	}

	public HistoryItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public HistoryItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// One dp converted to pixels for the stroke width.
		circle_line_width = DensityUtil.dp2px(context,1);
		initPaint();
		setClickable(false);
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
	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(!edgeFlag){
			if (!isCalcFlag) {
				pivot_x_coor = (this.getMeasuredWidth()) / 2;
				pivot_y_coor = (this.getMeasuredHeight()) / 2;
				// The smaller side is used, for example 120 for a 200 x 120 view.
				width_spec = (Math.min(this.getMeasuredWidth(), this.getMeasuredHeight())) ;
				isCalcFlag = true;
			}
			
			// With MIN_SCALE 1 and MAX_DELTA_SCALE 0, a width_spec of 120 gives 120 / 2.4 = 50.
			radius = width_spec * (MIN_SCALE + MAX_DELTA_SCALE * curScalePrcent) / 2.4f;
			
			myPaint.setStyle(Paint.Style.FILL);
			if(prohibitPivotFlag){
				if (pivotFlag) {
					myPaint.setColor(PIVOT_COLOR);
				} else {
					myPaint.setColor(COMMON_COLOR);
				}
			}
			myPaint.setColor(CURRENT_COLOR);
			myPaint.setAntiAlias(true);
			myPaint.setStyle(Paint.Style.STROKE);
			myPaint.setStrokeWidth(circle_line_width);
			myPaint.setColor(EDGE_COLOR);
			// The background is chosen again on every draw, so a pivotFlag change shows on the
			// next redraw.
			if (pivotFlag) {
				setBackgroundResource(R.drawable.shape_time_select);
			}else{
				setBackgroundResource(R.drawable.shape_time_unselect);
			}
			setGravity(Gravity.CENTER);
			super.onDraw(canvas);
		}

	}

	/**
	 * This setter invalidates, while the flag and color setters only take effect on the next draw
	 * triggered elsewhere.
	 */
	public void setCurScalePrcent(float curScalePrcent) {
		this.curScalePrcent = curScalePrcent;
		invalidate();
	}

	public void setEdgeFlag(boolean edgeFlag) {
		this.edgeFlag = edgeFlag;
	}
	
	public int getNum() {
		return num;
	}

	public void setCurrentColor(int currentColor){
		this.CURRENT_COLOR = currentColor;
	}
	public void setNum(int num) {
		this.num = num;
	}
	
	public void setPivotFlag(boolean pivotFlag) {
		this.pivotFlag = pivotFlag;
	}
}
