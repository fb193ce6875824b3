/*
 * Lays text out one character at a time into horizontally centered rows that fit the view, then
 * draws them. Every onDraw calls measureText, which sizes mTextPaint from mmSize and fills a
 * MeasureLineHolder with the rows, a vertical offset and the count of characters that fit. onDraw
 * draws the rows and hands that count once to the listener given to setText. Touch-downs that come
 * too soon after the previous one are swallowed.
 */
package org.quatetra.youyan.ui.widget.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.quatetra.youyan.util.Logger;

/**
 * 逐字阅读文本框
 */
public class ReadLetterView extends View implements IReadLetter {

    public static final String TAG = "ReadTextView";
    private float mmSize = 15; //字体大小 mm单位
    /**
     * Never null: setText stores an empty array for null or empty text.
     */
    private char[] chars = new char[0];
    /**
     * Waits for the next onDraw, which calls it once and then clears it.
     */
    private OnDrawCompleteListener listener;
    private TextPaint mTextPaint;
    /**
     * Time of the last ACTION_DOWN, whether it was accepted or rejected.
     */
    private long preTimeMillis = 0;
    private int startId = 0;

    public ReadLetterView(Context context) {
        super(context);
        init();
    }

    public ReadLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.density = getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Only stores the size, so it shows at whatever draw comes next; setTextSize also invalidates.
     */
    @Override
    public void setMmSize(float mm) {
        this.mmSize = mm;
    }

    public void setTextSize(float mm) {
        this.mmSize = mm;
        invalidate();
    }

    @Override
    public void setText(String text) {
        // Passing null drops any listener still waiting from an earlier setText.
        this.setText(text, null);
    }

    @Override
    public void setText(String text, OnDrawCompleteListener listener) {
        chars = TextUtils.isEmpty(text) ? "".toCharArray() : text.toCharArray();
        this.listener = listener;
        invalidate();
    }

    /**
     * 限制不合理点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each down resets preTimeMillis even when rejected: downs at 0, 100 and 200 ms drop both
        // later ones.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - preTimeMillis < 150) {
                Logger.log(TAG, "不合法的点击");
                preTimeMillis = currentTimeMillis;
                return true;
            }
            preTimeMillis = currentTimeMillis;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout is rebuilt on every draw from the current size, text and view dimensions; the
        // holder is never null.
        MeasureLineHolder measureLineHolder = measureText(chars, mTextPaint);
        if (null != measureLineHolder) {
            for (int i = 0; i < measureLineHolder.getLineSize(); i++) {
                Line line = measureLineHolder.getLine(i);
                String lineString = line.lineString;
                float startX = line.lineStartX;
                // getStartDy is already halved and truncated to an int.
                float dy = measureLineHolder.getStartDy();
                float startY = line.lineStartY + dy;
                canvas.drawText(lineString, startX, startY, mTextPaint);
            }

            if (null != listener) {
                // 0 when the text is empty.
                listener.onComplete(measureLineHolder.getDrawLetterNums());
                listener = null;  //避免重复回调
            }

        }

        Log.d(TAG, "Draw time: " + System.currentTimeMillis());
        startId++;
    }

    /**
     * One row: its text, left x and baseline y, before the holder's vertical offset is added.
     */
    public class Line {
        String lineString;
        float lineStartX;
        float lineStartY;

        public void reset() {
            this.lineString = null;
            this.lineStartX = 0;
            this.lineStartY = 0;
        }
    }

    public class MeasureLineHolder {
        /**
         * Added to every baseline in onDraw to center the rows vertically.
         */
        private int startDy;
        private int drawLetterNums; //画出的字数
        private int surplusLetterNums; //剩余字数
        private ArrayList<Line> lines = new ArrayList<>();

        public int getStartDy() {
            return startDy;
        }

        public void setStartDy(int startDy) {
            this.startDy = startDy;
        }

        public int getLineSize() {
            return lines.size();
        }

        public void putLine(Line line) {
            lines.add(line);
        }

        public Line getLine(int position) {
            return lines.get(position);
        }

        public int getLinesHeight() {
            return 0;
        }

        public int getDrawLetterNums() {
            return drawLetterNums;
        }

        public void setDrawLetterNums(int drawLetterNums) {
            this.drawLetterNums = drawLetterNums;
        }

        public int getSurplusLetterNums() {
            return surplusLetterNums;
        }

        public void setSurplusLetterNums(int surplusLetterNums) {
            this.surplusLetterNums = surplusLetterNums;
        }

        public ArrayList<Line> getLines() {
            return lines;
        }
    }

    /**
     *
     * 测量文字，得到每一行的文字{@link Line}，以及单次绘制的文字数量,实现居中显示
     * @param chars  绘制的文字
     */
    public MeasureLineHolder measureText(char[] chars, Paint paint) {

        float tv_width = getWidth();
        float tv_height = getHeight();

        // The paint argument is used only for per-character widths, while size and metrics come
        // from mTextPaint, so callers pass mTextPaint.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mmSize, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(px);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;  //字体高度
        float base = -fontMetrics.top;       //baseline相对于TextView左上角
        float startY = base;

        int allCharSize = chars.length; //所有字点数量

        MeasureLineHolder measureLineHolder = new MeasureLineHolder();
        Line line = new Line();

        StringBuilder sb = new StringBuilder();
        float curLoc = 0;//当前行游标
        for (int i = 0; i < allCharSize; i++) {
            Line l = new Line();
            // Characters are measured one by one, so kerning between neighbours is ignored.
            float measureText = paint.measureText(chars[i] + "");
            // Strict test: a character ending exactly at the right edge goes to the next row.
            if (curLoc + measureText < tv_width) {
                // curLoc keeps the fractional widths: three 10.6 px characters total 31.8.
                curLoc += measureText;
                sb = sb.append(chars[i]);
                //最后一个字
                if (i == allCharSize - 1) {
                    l.lineString = sb.toString();
                    // The cast truncates the free space before integer halving: width 300 and
                    // curLoc 31.8 give 268, then 134.
                    float startX = (int) (tv_width - curLoc) / 2;
                    l.lineStartX = startX;
                    l.lineStartY = startY;

                    measureLineHolder.putLine(l);
                    // The vertical offset is set only when every character fits. For example,
                    // height 300, one line with baseline 40 and font height 50 give 125.
                    int startDy =  (int)((tv_height - (startY - base + fontHeight)) / 2);
                    measureLineHolder.setStartDy(startDy);

                    measureLineHolder.setDrawLetterNums(i + 1);

                    break;
                }
            } else {//如果超出当前行尾了
                // The current character is left for the next row; the row closed here is empty
                // when curLoc was 0, so a character wider than the view, or width 0 before layout,
                // adds empty rows until the height test stops the loop.
                l.lineString = sb.toString();
                float startX = (int) (tv_width - curLoc) / 2;
                l.lineStartX = startX;
                l.lineStartY = startY;

                measureLineHolder.putLine(l);
                sb.setLength(0);
                curLoc = 0;
                startY += fontHeight; //字体下降(用于换行)的距离
                //超出控件高度
                if (startY > tv_height) {
                    // Only the next baseline is tested, so the last kept row may lose its descent;
                    // i is the first unplaced index and so the count drawn, and with startDy at 0
                    // overflowing text is drawn from the top.
                    measureLineHolder.setDrawLetterNums(i);
                    break;
                }
                i--; //重新为下一行拼装字
            }
        }

        // For empty input no row is added and both the count and the offset stay 0.
        return measureLineHolder;
    }


    /**
     * 观察者，用来监听所有文本绘制完成
     */
    public interface OnDrawCompleteListener {
        /**
         * Receives the number of leading characters that fit in the last layout.
         */
        void onComplete(int drawCharCount);
    }

}
