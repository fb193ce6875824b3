/*
 * Draws a progress ring under an ImageView's content. It first draws a translucent full circle,
 * then an arc that starts at twelve o'clock and sweeps clockwise over percent of a turn, and draws
 * the image last, on top.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆环View
 */
public class RingView extends ImageView {


    /**
     * 圆环宽度的一半
     */
    private int arcHalfWidth = 15;

    /**
     * 背景色
     */
    private int bgColor = Color.parseColor("#66ffffff");

    /**
     * 进度部分颜色
     */
    private int barColor = Color.parseColor("#ffb731");

    /**
     * 初始位置角度
     */
    private float startAngle = -90;

    /**
     * 百分比
     */
    private float percent = 1;


    private final Context context;

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        // Does not redraw; call invalidate to show the new value.
        this.percent = percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width because a stroke is centred on its path,
        // which keeps the ring inside the view.
        RectF oval = new RectF(arcHalfWidth + 0, arcHalfWidth + 0, getWidth() - arcHalfWidth,
                getHeight() - arcHalfWidth);

        // 画背景
        Paint bgPaint = new Paint();   //新建一个画笔
        bgPaint.setAntiAlias(true);// 消除锯齿
        bgPaint.setStyle(Paint.Style.STROKE);  //设置画笔风格为空心
        bgPaint.setStrokeWidth(arcHalfWidth * 2);  //设置空心的边框宽度
        bgPaint.setColor(bgColor);  //设置边框颜色
        canvas.drawArc(oval, 0, 360, false, bgPaint);  // 画完整空心圆

        // 画进度
        Paint barPaint = new Paint();   //新建一个画笔
        barPaint.setAntiAlias(true);// 消除锯齿
        barPaint.setStyle(Paint.Style.STROKE);  //设置画笔风格为空心
        barPaint.setStrokeWidth(arcHalfWidth * 2);  //设置空心的边框宽度
        barPaint.setColor(barColor);  //设置边框颜色

        // Example: percent 0.25 sweeps 90 degrees, from -90 (top) to 0 (right); any fraction of a
        // degree is dropped.
        int swipeAngle = (int) (percent * 360);  // 进度对应的扫过角度
        canvas.drawArc(oval, startAngle, swipeAngle, false, barPaint);  // 画进度空心圆
        super.onDraw(canvas);

    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28
        // px.
        return (int) (dpValue * scale + 0.5f);
    }
}
