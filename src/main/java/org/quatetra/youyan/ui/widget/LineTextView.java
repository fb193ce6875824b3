/*
 * Draws a text one character per cell, in rows of at most ten. The row being trained sits in the
 * vertical middle in the default paint color, and the rows after it are drawn below in light gray.
 * The text already trained is drawn above it, also in light gray. row0Column0Index holds where the
 * current row starts. onDraw works out where the next row begins, nextRow jumps to that index and
 * saves it through the TrainContentPosition, and the listener hears when no row follows. So
 * nextRow relies on the value left by the latest draw.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import org.quatetra.youyan.model.ReadingPageListener_1;
import org.quatetra.youyan.bean.TrainContentPosition;

public class LineTextView extends View implements ILetter {

    /**
     * Empty until setSrcContent; the gray rows above are cut from this string, while the middle
     * and lower rows come from the split array.
     */
    private String srcContent = "";
    /**
     * Character height in millimetres, turned into pixels against the display metrics on each
     * draw.
     */
    private float mmSize = 10;
    private String[] arrayLetters = new String[]{""}; // 所有文字

    // 当前的 的第0行的 第0列 的 字母的index索引。注意：不同行数就有不同索引。无需设置setRow0Column0Index，自动设置
    private int row0Column0Index = 0;
    /**
     * Index of the first character after the current row, rewritten on every draw; it stays 0 when
     * the text ends inside the current row, which nextRow reads as the end of the content.
     */
    private int nextRowColumnIndex = 0;

    /**
     * Upper bound on characters per row; a row also breaks sooner if the next character would pass
     * the view's width.
     */
    private int MaxRowLetterCount = 10;
    // 所要训练的唯一position ,用于数据库的唯一标识
    public TrainContentPosition trainContentPosition;

    public LineTextView(Context context) {
        super(context);
        this.context = context;
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // 浅灰颜色，不训练的字
    private int lightGray = Color.rgb(220, 220, 220);

    private int lineShowCount;
    private Context context;

    public String getSrcContent() {
        return srcContent;
    }

    @Override
    public void setSrcContent(String srcContent) {
        this.srcContent = srcContent;
        // One string per character; the split can also yield empty entries, which the first-row
        // branch of onDraw skips without counting.
        arrayLetters = TextUtils.split(srcContent, "");
        // New content starts at its first row; this position is not saved here.
        row0Column0Index = 0;

        invalidate();
    }

    public float getMmSize() {
        return mmSize;
    }

    @Override
    public void setMmSize(float mmSize) {
        this.mmSize = mmSize;
        invalidate();
    }

    public int getLineShowCount() {
        return lineShowCount;
    }


    public void setLineShowCount(int lineShowCount) {
        this.lineShowCount = lineShowCount;
    }


    public int getRow0Column0Index() {
        return row0Column0Index;
    }

    public void setRow0Column0Index(int row0Column0Index) {
        this.row0Column0Index = row0Column0Index;
    }

    public TrainContentPosition getTrainContentPosition() {
        return trainContentPosition;
    }

    public void setTrainContentPosition(TrainContentPosition trainContentPosition) {
        this.trainContentPosition = trainContentPosition;
    }


    private ReadingPageListener_1 mListener;

    public void setmListener(ReadingPageListener_1 mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Resources resources = this.getResources();

        // A fresh paint on each draw, so the gray set partway through one pass does not carry into
        // the next.
        TextPaint paintMax = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paintMax.density = resources.getDisplayMetrics().density;
        paintMax.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mmSize, resources.getDisplayMetrics()));
        Paint.FontMetrics fmMax = paintMax.getFontMetrics();
        float textAreaH = fmMax.bottom - fmMax.top;

        float measureWidth = this.getWidth();
        float measureHeight = this.getHeight();
        int row = 0;
        int itemCurrentCount = 0;

        // 每行起始的 x 坐标
        float x = 0;
        // 每个字的像素宽度
        float letterWidth = paintMax.measureText("一");

        int letterCount = srcContent.length();
        // Texts under ten characters are centred by their own width and always shown from the
        // start; longer ones centre a full row of ten reference glyphs when that fits, otherwise
        // start at the left edge.
        if (letterCount < MaxRowLetterCount) {
            float letterWmax = paintMax.measureText("蓝");
            x = (measureWidth - letterWmax * letterCount) / 2;
            row0Column0Index = 0;

            if (x < 0) {
                x = 0;
            }
        } else {
            float totalWidth = MaxRowLetterCount * letterWidth;
            if (totalWidth < measureWidth) {
                x = (measureWidth - totalWidth) / 2;
            }
        }


        // 理想中当前view能容纳的文字行数（根据当前view大小和mmSize）
        int canCountRow = (int) (measureHeight / textAreaH);
        // An odd row count puts the current row exactly in the middle, e.g. 8 rows that fit become
        // 7.
        if (canCountRow % 2 == 0) {
            canCountRow--;
        }
        // Rows above the middle; with height 700 and row height 100 this gives 7 rows, 3 above, a
        // top margin of 0 and a middle baseline 300 plus the ascent below the top.
        int upCount = canCountRow / 2;


        // 上方垂直留出间距，使得每行的格子都等分
        float blank = (measureHeight - textAreaH * canCountRow) / 2;

        // 经过计算后的到第0行的baseline值
        float firstBaseLine = -fmMax.top + (upCount * textAreaH + blank);
        // baseline 实际值，会随着行数增加而增加值
        float baseLine = firstBaseLine;

        // Reset each pass so a text ending inside the current row leaves it at 0.
        nextRowColumnIndex = 0;

        // 当前字符绘制的 x 坐标
        float drawX = x;

        // Starts at the current row; the characters before it are painted in the pass further
        // down.
        for (int i = row0Column0Index; i < arrayLetters.length; i++) {

            String itemStr = arrayLetters[i];
            float strWidth = paintMax.measureText(itemStr);// 当前字符的宽度。考虑abc等非中文汉字的绘制宽度。

            // Stay on the row while it holds fewer than MaxRowLetterCount characters and the next
            // one still fits the width.
            if (itemCurrentCount < MaxRowLetterCount && !(drawX + strWidth > measureWidth)) {
                if (!itemStr.equals("")) {
                    canvas.drawText(itemStr, drawX, baseLine, paintMax);
                    drawX += strWidth;
                    itemCurrentCount++;
                }
            } else {// 超出边界，换行
                // The first break ends the current row: everything after it turns gray, and its
                // index is where nextRow continues.
                if (row == 0) {
                    paintMax.setColor(lightGray);
                    nextRowColumnIndex = i;
                }
                row++;
                // Stop once a further row would fall below the view.
                if (baseLine + textAreaH > measureHeight) {
                    break;
                }
                baseLine += textAreaH;
                // The character that caused the break opens the new row at the start x and counts
                // as its first.
                canvas.drawText(itemStr, x, baseLine, paintMax);
                drawX = x + strWidth;
                itemCurrentCount = 1;
            }

        }
        // The trained text above the middle row is drawn only for texts of at least
        // MaxRowLetterCount characters, filling rows upward from the one just above the middle.
        if (letterCount >= MaxRowLetterCount) {
            paintMax.setColor(lightGray);
            float baseLineLightGray = -fmMax.top + blank + (upCount - 1) * textAreaH;

            // 筛选训练过的灰色的字
            int poshead0 = 0;
            int posHead = row0Column0Index - 1;
            int cmpLightGray = MaxRowLetterCount;
            // Walks back one line per pass until the rows above are used up or the text start is
            // reached; e.g. with row0Column0Index 21 the passes draw characters 10 to 19, then 0
            // to 9.
            for (int line = upCount; line > 0 && posHead > 0; line--) {

                // 头部的位置
                if (posHead >= cmpLightGray) {
                    poshead0 = posHead >= cmpLightGray ? posHead - cmpLightGray : posHead;
                } else {
                    poshead0 = posHead;
                }

                String strLightGray = srcContent.substring(poshead0, posHead);
                float strLen = paintMax.measureText(strLightGray);
                // Shrinks the chunk one character at a time until it fits the width; the smaller
                // count then also holds for every later line.
                while (strLen > measureWidth) {
                    cmpLightGray--;
                    poshead0 = posHead >= cmpLightGray ? posHead - cmpLightGray : posHead;
                    strLightGray = srcContent.substring(posHead - cmpLightGray, posHead);
                    strLen = paintMax.measureText(strLightGray);
                }

                canvas.drawText(strLightGray, x, baseLineLightGray, paintMax);

                // The next line up ends where this one began.
                posHead -= cmpLightGray;

                baseLineLightGray -= textAreaH;
            }
        }


    }


    /**
     * Stores the current row's first index; does nothing without a TrainContentPosition.
     */
    public void savePosition() {
        if (trainContentPosition != null) {
            trainContentPosition.position = this.row0Column0Index;

            trainContentPosition.save();
        }
    }

    @Override
    public void nextRow() {
        // Does not invalidate, so the new row appears only after the caller redraws.
        row0Column0Index = nextRowColumnIndex;
        savePosition();  // 立即保存
        // 0 means the last drawn row was the final one of the text.
        if (nextRowColumnIndex == 0 && mListener != null) {
            mListener.contentAllTrainingFinish();
        }
    }

    @Override
    public void resetRow() {
        // Back to the start, saved at once and redrawn.
        row0Column0Index = 0;
        savePosition();

        this.invalidate();
    }
}
