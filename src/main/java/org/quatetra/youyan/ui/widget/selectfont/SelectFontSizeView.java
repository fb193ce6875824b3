/*
 * A font-size picker on top of CustomScrollView that builds TextView rows from AppUtils.fontSizes,
 * highest index first, each tagged with its size as a Float. It replaces the inherited scroller
 * and sets the inherited scroll edges after layout. Its moveTo starts a scroller animation to the
 * nearest row edge and reports the row index and size through setPosition to one OnSelectListener.
 */
package org.quatetra.youyan.ui.widget.selectfont;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import org.quatetra.youyan.R;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.uikit.base.widget.CustomScrollView;

/**
 * 自定义字体大小控件
 *
 */
public class SelectFontSizeView extends CustomScrollView {
	/**  绘制内容  **/
	private String content = "人之初"; 
	private Context mContext;
	private TextPaint mTextPaint;
	private DisplayMetrics metrics;
	/**
	 * Index last passed to setPosition, which moveTo calls.
	 */
	private int position;
    
	public SelectFontSizeView(Context context) {
		super(context);
		init(context);
	}

	public SelectFontSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Runs from both constructors: assigns a new Scroller to the inherited scroller field and
	 * builds the rows.
	 */
	private void init(Context context){
		setFocusable(true);
		setWillNotDraw(false);
		mContext = context;
		scroller = new Scroller(getContext());
		mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		metrics = getResources().getDisplayMetrics();
		initView();
	}
	
	private void initView() {
		for (int i =  AppUtils.fontSizes.length -1 ; i > 0; i--) {
			addView(measureBuildTextView(i, AppUtils.fontSizes[i].getTextSize()));
		}
	}

	/**
	 * Tags each row with its size as a Float for setPosition and sets the text size in
	 * millimetres, so larger sizes make taller rows.
	 */
	private TextView measureBuildTextView(int position,float textSize) {
		mTextPaint.setTextSize(convertSize(textSize));
	    TextView textView = new TextView(getContext());
	    textView.setTag(textSize);
	    textView.setTextSize(TypedValue.COMPLEX_UNIT_MM,textSize);
	    textView.setGravity(Gravity.CENTER);
	    textView.measure(0, 0);
	    textView.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
	    textView.setTextColor(getResources().getColor(R.color.black));
	    textView.setSingleLine();
	    textView.setText(content);
	    return textView;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// super.onLayout runs first; the edges then come from the view height, the inherited
		// childsHeight and the last row's height, and min = -height / 2 lets content y 0 reach the
		// vertical centre.
		super.onLayout(changed, l, t, r, b);

        minScrollYEdge = -getHeight()/2;
        maxScrollYEdge = childsHeight - getHeight()/2 - getChildAt(getChildCount()-1).getHeight();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures every row with the parent's width spec and unlimited height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

    @Override
    public void moveTo() {
        // Locates the row under scrollY + height / 2 and snaps to its nearer edge: from the upper
        // half the row's top comes to the centre and row i is reported, from the lower half the
        // bottom does and i + 1 is reported. With 40 px rows and the point at 45, absRange is 35
        // and the scroll is -5.
        int _f = getScrollY() + getHeight()/2;
        int _height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int height = getChildAt(i).getHeight();

            _height = _height + height;

            if(_height > _f){

                int absRange = (_height - _f);
                if(absRange > height/2){
                    scroller.startScroll(getScrollX(), getScrollY(), 0, -(height-absRange));
                    setPosition(i);
                }
                else{
                    scroller.startScroll(getScrollX(), getScrollY(), 0, absRange);
                    setPosition(++i);
                }
                break;
            }
        }
    }
	private float convertSize(float size) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, size, metrics);
	}

	public int getPosition() {
		return position;
	}
	
	/**
	 * Stores the index and reports it with the row's Float size; an index with no child is only
	 * stored.
	 */
	public void setPosition(int position) {
		this.position = position;
		View childAt = getChildAt(position);
		if(childAt != null){
			Object tag = childAt.getTag();
			if(tag != null &&tag instanceof Float){
				float size = (Float)tag;
				if(onSelectListener != null){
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
