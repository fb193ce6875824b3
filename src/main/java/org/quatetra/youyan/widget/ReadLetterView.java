/*
 * Draws a character array as horizontally centred lines, with the font size given in millimetres
 * and a custom typeface used if one exists on disk. On every draw, measureText wraps the text one
 * character at a time to the view width. It stops when the next baseline would pass the usable
 * height and records how many leading characters fit. After the first draw following setText, that
 * count is handed once to the listener passed in, so a caller can page through long text. Touch
 * input rejects an ACTION_DOWN that comes less than 150 ms after the previous one.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.util.DensityUtil;
import org.quatetra.youyan.util.Logger;

public class ReadLetterView extends View {
    private TextPaint mTextPaint;

    public static final String TAG = "ReadLetterView";

    /**
     * Converted to pixels on each measure, so a change takes effect at the next draw.
     */
    private float mmSize = 15;//默认字体大小是15mm
    private char[] chars = new char[0];
    /**
     * Time of the last ACTION_DOWN, accepted or not, used by the 150 ms filter.
     */
    private long preTimeMillis = 0;
    private int startId = 0;

    /**
     * One-shot callback: onDraw clears it after the first report.
     */
    private OnDrawCompleteListener listener;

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
        // If the file is absent, the paint keeps the default typeface.
        File file = new File(AppConfig.appDir + "/custom.ttf");
        if (file.exists()) {
            Typeface typeface = Typeface.createFromFile(file);
            mTextPaint.setTypeface(typeface);
        }
        float density = getContext().getResources().getDisplayMetrics().density;
        mTextPaint.density = density;
    }

    /**
     * Unlike setTextSize, this does not invalidate, so the new size shows only when something else
     * triggers a draw.
     */
    public void setMmSize(float mmSize) {
        this.mmSize = mmSize;
    }

    // 设置字号并刷新
    public void setTextSize(float mmSize) {
        this.mmSize = mmSize;
        invalidate();
    }

    public void setText(String str) {
        setText(str, null);
    }

    public void setText(String str, OnDrawCompleteListener listener) {
        // Null or empty text becomes an empty array. measureText then returns no lines, and the
        // listener is called with 0.
        if (TextUtils.isEmpty(str)) {
            chars = "".toCharArray();
        } else {
            chars = str.toCharArray();
        }
        // Replaces any listener still waiting, even with null.
        this.listener = listener;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: taps at 0, 100 and 200 ms: the taps at 100 and 200 are both consumed,
            // because each rejected tap also resets the timestamp. Returning true keeps a rejected
            // tap from producing a click.
            if (currentTimeMillis - preTimeMillis < 150) {
                Logger.verbose(TAG, "不合法的点击");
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

        // The same paint is used for the size setting and the width measuring inside measureText.
        MeasureLineHolder holder = measureText(chars, mTextPaint);
        if (holder != null) {
            // 绘制一定字数的文字
            for (int i = 0; i < holder.getLineSize(); i++) {
                Line line = holder.getLine(i);

                Logger.verbose(TAG, "onDraw 第" + (i + 1) + "行, lineStartY: " + line.lineStartY
                        + " ,StartDy: " + holder.getStartDy()
                        + " ,startY: " + (line.lineStartY + holder.getStartDy()));

                // The final baseline is the line's own y plus the page-wide vertical offset.
                canvas.drawText(line.lineString, line.lineStartX,
                        line.lineStartY + holder.getStartDy(), mTextPaint);
            }
            if (listener != null) {
                listener.onComplete(holder.getDrawLetterNums());
                listener = null;
            }
        }
        startId++;
    }

    /**
     * One laid-out line: left x, and baseline y before the holder's startDy offset is added.
     */
    public class Line {
        float lineStartX;
        float lineStartY;
        String lineString;

        public void reset() {
            lineString = null;
            lineStartX = 0;
            lineStartY = 0;
        }
    }

    public class MeasureLineHolder {
        private ArrayList<Line> lines = new ArrayList<>();
        // 已绘制字的个数
        private int drawLetterNums;

        private int surplusLetterNums;

        // 绘制第一行开始的y
        private int startDy;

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

        public Line getLine(int i) {
            return lines.get(i);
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
     * Wraps greedily: each character is appended if it still fits; otherwise the current line is
     * closed and the same character is retried on a new line.
     */
    public MeasureLineHolder measureText(char[] varLetters, Paint textPaint) {
        float viewWidth = getWidth();
        // 减去ReadLetterView内部paddingTop 23dp
        float viewHeight = getHeight() - DensityUtil.dip2px(getContext(), 23);
        mTextPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_MM, mmSize, getResources()
                        .getDisplayMetrics()));

        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Line height spans from top to bottom of the font. Starting at -top puts the top of the
        // first line's glyphs at y = 0.
        float lineHeight = metrics.bottom - metrics.top;
        float lineStartY = -metrics.top;

        float symbolWidth = 0;
        int numsOfLetters = varLetters.length;
        MeasureLineHolder result = new MeasureLineHolder();

        Logger.verbose(TAG, "view height: " + viewHeight);
        StringBuilder mLinesLetter = new StringBuilder();
        float charWidth;
        for (int i = 0; i < numsOfLetters; i++) {
            charWidth = textPaint.measureText(String.valueOf(varLetters[i]));
            // Strict less-than, so a line never fills the full width. symbolWidth keeps the
            // fractional widths.
            if (symbolWidth + charWidth < viewWidth) {
                symbolWidth += charWidth;
                mLinesLetter.append(varLetters[i]);
                if (i == numsOfLetters - 1) {
                    Line line = new Line();
                    line.lineString = mLinesLetter.toString();
                    // The cast applies before the division, so the result is an integer. Example:
                    // width 300, symbolWidth 245.5 gives (int)54.5 = 54, then 54 / 2 = 27.
                    line.lineStartX = (int) (viewWidth - symbolWidth) / 2;
                    line.lineStartY = lineStartY;
                    result.putLine(line);

                    // 对齐空余垂直绘制区域
                    int alignLinesVertical = (int) ((viewHeight - lineStartY) / 2);
                    // 对齐空余垂直绘制区域，向下移半个ascent
                    int letterHeadAscent = (int) Math.abs(metrics.ascent);
                    if (alignLinesVertical > letterHeadAscent) {
                        alignLinesVertical = alignLinesVertical - letterHeadAscent / 2;
                    }
                    result.setStartDy(alignLinesVertical);

                    // Every character was placed, so the count is the whole array length.
                    result.setDrawLetterNums(i + 1);
                    Logger.verbose(TAG, "top: " + metrics.top + "ascent: " + metrics.ascent);
                    Logger.verbose(TAG, "一行(最后一行)测量完成 lineStartX: " + line.lineStartX + " ,lineStartY : " + line.lineStartY + " ,StartDy: " + result.getStartDy()
                            + " ,DrawLetterNums: " + result.getDrawLetterNums() + " abs: " + Math.abs(metrics.ascent));
                    return result;
                }
            } else {
                Line line = new Line();
                line.lineString = mLinesLetter.toString();
                line.lineStartX = (int) (viewWidth - symbolWidth) / 2;
                line.lineStartY = lineStartY;
                result.putLine(line);
                symbolWidth = 0;
                mLinesLetter.setLength(0);
                Logger.verbose(TAG, "一行测量完成 lineStartX: " + line.lineStartX + "line.lineStartY: " + line.lineStartY);

                // lineStartY增加
                lineStartY += lineHeight;
                // Chars 0..i-1 are in the stored lines and char i starts the next page. startDy
                // stays 0, so a full page is drawn from the top.
                if (lineStartY > viewHeight) {
                    // 绘制中断
                    result.setDrawLetterNums(i);
                    return result;
                }
                // Cancels the loop's increment so the character that did not fit starts the new
                // line.
                i--;
            }
        }
        // Reached only for empty input: otherwise the last character always returns from the fit
        // branch or the height check.
        return result;
    }

    public interface OnReadLetterListener {
        void onReadResult(int pageIndex);
    }

    public interface IReadLetter {
        void setText(String src);

        void setText(String src, OnDrawCompleteListener listener);

        void setMmSize(float size);
    }

    public interface OnDrawCompleteListener {
        // Draw complete
        void onComplete(int drawLetterNumber);
    }
}
