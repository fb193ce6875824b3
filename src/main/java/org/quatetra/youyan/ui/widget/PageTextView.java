/*
 * Breaks a string into single characters and draws them left to right, wrapping at the view's
 * width, until no further line fits its height; that is one page. row0Column0Index holds the
 * page's first character, and each onDraw records where the following page begins. nextPage and
 * previousPage swap these indices, and previousPage first walks backward through the text. Every
 * page change stores the start index in the attached TrainContentPosition.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import org.quatetra.youyan.bean.TrainContentPosition;
import org.quatetra.youyan.widget.MyToast;

/**
 * 分页View
 */
public class PageTextView extends View {
	private  String srcContent = "";

	/**
	 * Size in millimetres, converted to pixels on each measure, so it keeps the same physical size
	 * on any screen density.
	 */
	private float mmSize = 3; // 字体大小

	private String[] arrayLetters = { "" }; // 每个字的数组

	private int row0Column0Index = 0; // 当前页的左上角第一个字
	private int nextPageColumnIndex = 0; // 要显示的下一页的第一个字
	private int prePageColumnIndex = 0; // 上一页的第一个字
    public TrainContentPosition trainContentPosition;

	private int lineShowCount;
	private Context context;
	private int MaxRowLetterCount = 10;

	public PageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PageTextView(Context context) {
		super(context);
		this.context = context;
	}

	/*
	 * 获取内容
	 */
	public String getSrcContent() {
		return srcContent;
	}

	/*
	 * 设置内容
	 */
	public void setSrcContent(String srcContent) {
		this.srcContent = srcContent;
		// Splitting on the empty pattern yields single-character strings and can also yield empty
		// entries; both layout loops skip empty entries without drawing them or advancing the row.
		arrayLetters = TextUtils.split(srcContent, ""); // 每个字拆成一个String
		row0Column0Index = 0; // 从第一个字开始显示 第0行 第0列
		invalidate(); // 让这个View更新显示内容
	}

	/*
	 * 获取字体大小
	 */
	public float getMmSize() {
		return mmSize;
	}

	/*
	 * 设置字体大小
	 */
	public void setMmSize(float mmSize) {
		this.mmSize = mmSize;
		invalidate(); // 让这个View更新显示内容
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

	public void setTrainContentPosition(
			TrainContentPosition trainContentPosition) {
		this.trainContentPosition = trainContentPosition;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Resources resources = getResources();
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.density = resources.getDisplayMetrics().density;
		textPaint.setTextSize(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_MM, mmSize,
				resources.getDisplayMetrics())); // 把mm转换成像素
		Paint.FontMetrics fm = textPaint.getFontMetrics(); // 获取字体度量
		float fontHeight = fm.bottom - fm.top; // 一行文字的高度
		float xx = 0; // 文本横坐标
		float fontOffset = -fm.top; // 基线到文字顶部的距离
		float x = this.getWidth(); // View的宽度
		float y = this.getHeight(); // View的高度
		int row = 0; // 换行次数
		int rowWordCount = 0; // 当前行的字数
		textPaint.measureText("一");
		srcContent.length();
		// E.g. a 1000 px height with 90 px lines gives 11 lines and 10 px spare, 5 px of which
		// goes above the first line.
		int lineCount = (int) (y / fontHeight); // 能显示的行数
		int addRows = lineCount / 2;
		// fm.top is negative, so adding -fm.top moves the first baseline down by the font's ascent
		// and keeps glyph tops inside the view.
		float yy = (y - lineCount * fontHeight) / 2 + 0 + (-fm.top); // 第一行基线的纵坐标,使文字垂直居中
		int maxRowLetterCount = MaxRowLetterCount;
		int firstIndex = row0Column0Index;
		int column;
		for (column = row0Column0Index; column < arrayLetters.length; column++) {
			String oneZi = arrayLetters[column];
			float ziWidth = textPaint.measureText(oneZi); // 字的宽度
			// A character that doesn't fit starts a new line at x 0, unless that line's baseline
			// would pass the bottom edge; in that case it becomes the next page's first character.
			if (xx + ziWidth > x) { // 当前行放不下,换行
				row++;
				if (yy + fontHeight > y) { // 如果下一行在View之外
					break;
				}
				yy += fontHeight;
				canvas.drawText(oneZi, 0, yy, textPaint);
				xx = 0 + ziWidth;
				rowWordCount = 1;
			} else if (!oneZi.equals("")) {
				canvas.drawText(oneZi, xx, yy, textPaint);
				xx += ziWidth;
				rowWordCount++;
			}
		}
		nextPageColumnIndex = column; // 要显示的下一页的第一個字
		// Reaching the end of the text wraps the next page to index 0, so nextPage after the last
		// page shows the first; the toast appears on each draw of that last page.
		if(nextPageColumnIndex >= arrayLetters.length){
			nextPageColumnIndex = 0;
			MyToast.show(context, "已经到最后一页了,再翻一页将回到第一页");
		}
	}

	/*
	 * 下一页
	 */
	public void nextPage() {
		// Order matters: the current start must be saved before it is overwritten.
		prePageColumnIndex = row0Column0Index;// 首先保存当前页的首字符ID
		row0Column0Index = nextPageColumnIndex; // 然后切换
		savePosition();
		invalidate();
	}

	/*
	 * 上一页
	 */
	public void previousPage() {
		// computePreviousPageIndex reads row0Column0Index as the current page start, so it must
		// run before the index is replaced.
		computePreviousPageIndex();
		nextPageColumnIndex = row0Column0Index;
		row0Column0Index = prePageColumnIndex;
		savePosition();
		invalidate();
	}

	/*
	 * 从当前页首字往前倒推,直到填满一页,计算上一页的起始字符位置;
	 * 在第一页时从最后一个字开始倒推
	 */
	public void computePreviousPageIndex() {
		Resources resources = getResources();
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.density = resources.getDisplayMetrics().density;
		textPaint.setTextSize(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_MM, mmSize,
				resources.getDisplayMetrics())); // 把mm转换成像素
		Paint.FontMetrics fm = textPaint.getFontMetrics(); // 获取字体度量
		float fontHeight = fm.bottom - fm.top; // 一行文字的高度
		float fontOffset = -fm.top; // 基线到文字顶部的距离
		float x = this.getWidth(); // View的宽度
		float y = this.getHeight(); // View的高度
		textPaint.measureText("一");
		srcContent.length();
		int lineCount = (int) (y / fontHeight); // 能显示的行数
		int addRows = lineCount / 2;
		float yy = -fm.top + ((y - lineCount * fontHeight) / 2 + 0); // 第一行基线的纵坐标
		int maxRowLetterCount = MaxRowLetterCount;

		// Walks backward from the character before the current page, using onDraw's width and
		// height rules; on the first page it starts from the last character instead, so
		// previousPage there jumps to the end of the text.
		int column = row0Column0Index - 1;
		int preRowNormalCount = 0;
		float xx = 0; // 文本横坐标
		int preRowLetterCount = 0;
		if(row0Column0Index == 0){
			column = arrayLetters.length -1;
			preRowNormalCount = 0;
			xx = 0;
			preRowLetterCount = 0;

		} else {
			preRowNormalCount = 0;
			xx = 0;
			preRowLetterCount = 0;
		}
		while (column >= 0) {
			String oneZi = arrayLetters[column];
			float ziWidth = textPaint.measureText(oneZi); // 字的宽度
			if (xx + ziWidth > x) { // 当前行放不下,换行
				preRowNormalCount++;
				if (yy + fontHeight > y) { // 如果下一行在View之外
					break;
				}
				xx = 0 + ziWidth;
				yy += fontHeight;
				preRowLetterCount = 1;
			} else if (!oneZi.equals("")) {
				xx += ziWidth;
				preRowLetterCount++;
			}
			column --;
		}
		// column ends on the first character that did not fit, or at -1 when all earlier text
		// fits, which gives 0; lines are broken from the text's end here, so they can fall at
		// other characters than in onDraw.
		prePageColumnIndex = column + 1;
		if(prePageColumnIndex<0){
			prePageColumnIndex = 0;
		}
	}

	/*
	 * 重新设置行显示状态
	 */
	public void resetRow() {
		row0Column0Index = 0;
		savePosition();
		invalidate();
	}

    public void savePosition() {
        if(trainContentPosition != null){
            trainContentPosition.position = row0Column0Index;
            trainContentPosition.save();
        }
    }

}
