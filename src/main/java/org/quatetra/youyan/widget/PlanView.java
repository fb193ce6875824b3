/*
 * Draws one picker cell: a filled circle and a grey ring behind centred text, both grown by up to
 * 20 percent as PlanRecyclerView raises the scale percent from 0 to 1, with the text size scaled
 * by the same factor. The centre point and base size are taken from the measured size on the first
 * draw and kept afterwards. A cell marked as an edge draws nothing, not even its text.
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
 * 日历中年月日元素
 */
public class PlanView extends TextView implements PlanRecyclerView.ScaleControl {

    private boolean pivotFlag;
    /**
     * Ranges 0 to 1 as pushed by PlanRecyclerView; setting it invalidates the view.
     */
    private float curScalePrcent;
    /**
     * Base size in sp used by calcTextSize; it is 0 until setmTextSize is called.
     */
    private float mTextSize;
    private int width_spec;
    private Paint myPaint;
    private float radius;
    private float circle_line_width;
    /**
     * Adapter index that PlanRecyclerView compares with its centred position.
     */
    private int num;
    private float pivot_x_coor, pivot_y_coor;
    /**
     * Guards the one-time caching of the centre and width_spec in onDraw.
     */
    private boolean isCalcFlag;
    private static final float MIN_SCALE = 1F;//控件最小放大比例
    private static final float MAX_DELTA_SCALE = 0.2f;//最大放大比例
    private boolean prohibitPivotFlag = false;//禁用选中
    private int CURRENT_COLOR = 0xff00ff00;//当前颜色
    private final int COMMON_COLOR = Color.parseColor("#4FC5DF");
    private final int EDGE_COLOR = Color.parseColor("#CECECE");
    private boolean edgeFlag;//是否是边沿
    private final int PIVOT_COLOR = 0xffff0000;
    private int type = 0;

    public PlanView(Context context) {
        this(context, null);
    }


    public PlanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        circle_line_width = DensityUtil.dp2px(context, 1);
        initPaint();
        setClickable(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initPaint() {
        myPaint = new Paint();
        myPaint.setAntiAlias(true);//消除锯齿
        myPaint.setColor(0xff000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Edge cells skip super.onDraw as well, so their text is not drawn.
        if (!edgeFlag) {
            if (!isCalcFlag) {
                pivot_x_coor = getMeasuredWidth() / 2;
                pivot_y_coor = getMeasuredHeight() / 2;
                width_spec = Math.min(getMeasuredWidth(), getMeasuredHeight());
                isCalcFlag = true;
            }
            // Example: width_spec 66 gives radius 20 at percent 0 and 24 at percent 1; the fill is
            // drawn 8 px inside the ring.
            radius = width_spec * (1 + curScalePrcent * MAX_DELTA_SCALE) / 3.3f;
            myPaint.setStyle(Paint.Style.FILL);
            if (prohibitPivotFlag) {
                if (pivotFlag) {
                    myPaint.setColor(PIVOT_COLOR);
                } else {
                    myPaint.setColor(COMMON_COLOR);
                }
            }
            // Fill colour comes from CURRENT_COLOR, which setCurrentColor changes.
            myPaint.setColor(CURRENT_COLOR);
            canvas.drawCircle(pivot_x_coor, pivot_y_coor, radius - 8, myPaint);
            myPaint.setAntiAlias(true);// 设置画笔的锯齿效果
            //画笔风格
            myPaint.setStyle(Paint.Style.STROKE);
            myPaint.setStrokeWidth(circle_line_width);
            myPaint.setColor(EDGE_COLOR);
            canvas.drawCircle(pivot_x_coor, pivot_y_coor, radius, myPaint);
            // Recomputed on every draw, e.g. a base of 14 sp becomes 16.8 sp at percent 1.
            calcTextSize();
            setGravity(Gravity.CENTER);
            super.onDraw(canvas);
        }
    }

    private void calcTextSize() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize * (1 + curScalePrcent * MAX_DELTA_SCALE));
    }

    @Override
    public void setCurScalePrcent(float curScalePrcent) {
        this.curScalePrcent = curScalePrcent;
        invalidate();
    }

    public interface OnCustomClickListener extends OnClickListener {
        void onClick(View v, int type);
    }

    public void setmTextSize(float textSize) {
        this.mTextSize = textSize;
    }

    public void setEdgeFlag(boolean b) {
        edgeFlag = b;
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

    /**
     * 设置该元素是否位于中间
     */
    @Override
    public void setPivotFlag(boolean hasPivot) {
        // Only stores the flag; nothing here redraws the view.
        pivotFlag = hasPivot;
    }
}
