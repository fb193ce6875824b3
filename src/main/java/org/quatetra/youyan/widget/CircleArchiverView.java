/*
 * TextView that paints a filled disc and a thin outer ring behind its centred text, both growing
 * with a scale fraction passed in through ScaleControl.setCurScalePrcent. Each draw derives the
 * radius and the text size from that fraction. setCurScalePrcent invalidates the view so the new
 * size shows at once. The circle centre and base diameter are fixed on the first draw.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.quatetra.youyan.util.DensityUtil;

/**
 * 档案员
 */
public class CircleArchiverView extends TextView implements CustomRecyclerView.ScaleControl {

    private static final float MIN_SCALE = 1.0f;
    /**
     * A fraction of 1 enlarges the radius and the text by 20 percent over their base.
     */
    private static final float MAX_DELTA_SCALE = 0.2f;

    public interface OnCustomClickListener extends View.OnClickListener {
        void onClick(View v, int position);
    }

    private int type = 0;
    private boolean pivotFlag;

    private float curScalePrcent = 0f;

    private boolean prohibitPivotFlag = false;

    private boolean edgeFlag;

    /**
     * Fill colour of the inner disc; setCurrentColor changes it without asking for a redraw.
     */
    private int CURRENT_COLOR = 0xff00ff00;

    private final int COMMON_COLOR = Color.parseColor("#4cbdcd");

    private final int PIVOT_COLOR = Color.RED;

    private final int EDGE_COLOR = Color.parseColor("#CECECE");

    private float radius;
    private float pivot_x_coor;
    private float pivot_y_coor;

    private Paint myPaint;

    private int num;

    private float mTextSize;


    public CircleArchiverView(Context context, AttributeSet attrs, int defStyle) {
        // Both shorter constructors end here, so the paint is set up once per view.
        super(context, attrs, defStyle);
        // Ring stroke width in pixels, taken from DensityUtil.dp2px(context, 1).
        circle_line_width = DensityUtil.dp2px(context, 1);

        initPaint();

        setClickable(false);
    }

    public CircleArchiverView(Context context) {
        this(context, null);
    }

    public CircleArchiverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int width_spec;
    private float circle_line_width;

    private boolean isCalcFlag;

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
        // With the edge flag set, neither the circles nor the text are drawn.
        if (edgeFlag) {
            return;
        } else {
            // Centre and base size are computed only once, from the first measured size, so later
            // size changes do not move them; integer division floors odd sizes, e.g. 201 px gives
            // a centre of 100.
            if (!isCalcFlag) {
                pivot_x_coor = getMeasuredWidth() / 2;
                pivot_y_coor = getMeasuredHeight() / 2;
                int min_spec = Math.min(getMeasuredWidth(), getMeasuredHeight());
                width_spec = min_spec;
                isCalcFlag = true;
            }
            // E.g. a 200x240 view gives a base of 200; at fraction 0 the radius is 200/2.4 ≈ 83.3,
            // and at fraction 1 it is 240/2.4 = 100.
            radius = width_spec * (MIN_SCALE + curScalePrcent * MAX_DELTA_SCALE) / 2.4f;
                myPaint.setStyle(Paint.Style.FILL);
                if (prohibitPivotFlag) {
                    if (pivotFlag) {
                        myPaint.setColor(PIVOT_COLOR);
                    } else {
                        myPaint.setColor(COMMON_COLOR);
                    }
                }
                myPaint.setColor(CURRENT_COLOR);
                // The disc is drawn 8 px inside the ring, in CURRENT_COLOR.
                canvas.drawCircle(pivot_x_coor, pivot_y_coor, radius - 8f, myPaint);

                myPaint.setAntiAlias(true);
                myPaint.setStyle(Paint.Style.STROKE);
                myPaint.setStrokeWidth(circle_line_width);
                myPaint.setColor(EDGE_COLOR);
                canvas.drawCircle(pivot_x_coor, pivot_y_coor, radius, myPaint);
            // Text size is reapplied before super.onDraw so the text scales together with the
            // circle.
            calcTextSize();
            setGravity(Gravity.CENTER);
            super.onDraw(canvas);
        }
    }

    private void calcTextSize() {
        // mTextSize is in sp; e.g. 15 sp becomes 18 sp at fraction 1. If setmTextSize was never
        // called, the result is 0.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize * (MIN_SCALE + curScalePrcent * MAX_DELTA_SCALE));
    }

    @Override
    public void setCurScalePrcent(float curScalePrcent) {
        this.curScalePrcent = curScalePrcent;
        invalidate();
    }

    public void setmTextSize(float mTextSize) {
        this.mTextSize = mTextSize;
    }

    public void setEdgeFlag(boolean edgeFlag) {
        // Takes effect on the next draw, since no invalidate is issued here.
        this.edgeFlag = edgeFlag;
    }

    @Override
    public int getNum() {
        return num;
    }

    public int getCurrentColor() {
        return CURRENT_COLOR;
    }

    public void setCurrentColor(int color) {
        CURRENT_COLOR = color;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTextA(CharSequence text) {
        super.setText(text);
    }

    @Override
    public void setPivotFlag(boolean pivotFlag) {
        this.pivotFlag = pivotFlag;
    }
}
