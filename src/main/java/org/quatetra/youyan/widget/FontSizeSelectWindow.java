/*
 * Shows a popup for choosing a reading font size. The scroll view reports heights that resize a
 * mask layer, and a selection stores the chosen text size in fontSize. The finish button hands
 * that size to the listener and closes the window. initView runs in the constructor but positions
 * the scroll view in a posted task, so a setDefaultSize call made right after construction is what
 * that task reads.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import org.quatetra.youyan.R;
import org.quatetra.youyan.util.TrainingLevels;

public class FontSizeSelectWindow extends PopupWindow{
	private static final String TAG = "FontSizeSelectWindow";	
	/**
	 * Holds the preset size until the user selects one, then the selected size.
	 */
	private float fontSize;
	private Context context;
	
	private OnSelectFontListener listener;
	
	public FontSizeSelectWindow(Context context, int width, int height) {
		super(context);
		this.context = context;
		setWidth(width);
		setHeight(height);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.Window_Book_Animation);
		// Semi-transparent black backdrop with alpha 0xb0.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		initView();
	}
	
	public void setDefaultSize(float size){
		this.fontSize = size;
	}
	
	private void initView(){
		View view = View.inflate(context, R.layout.window_font, null);
		Button button = (Button)view.findViewById(R.id.bt_finish);
		final View masklayer = view.findViewById(R.id.masklayer);
		
		final SelectFontScrollView scrollView = (SelectFontScrollView) view.findViewById(R.id.scrollView);
		scrollView.addOnSelectListener(new SelectFontScrollView.OnSelectListener() {
			@Override
			public void onUpdata(int height) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) masklayer.getLayoutParams();
				layoutParams.height = height;
				masklayer.setLayoutParams(layoutParams);
			}
			
			@Override
			public void onSelect(int height, float textSize) {
				fontSize = textSize;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) masklayer.getLayoutParams();
				layoutParams.height = height;
				masklayer.setLayoutParams(layoutParams);
			}
		});
		// Runs after layout, so the scroll view has its size when the saved size is mapped to a
		// position.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.setCurrentPosition(TrainingLevels.reverseIndexOfTextSize(fontSize));
			}
		});
		
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the choice is discarded, but the window still closes.
				if(listener != null ){
					listener.onSelect(fontSize);
				}
				dismiss();
			}
		});
		setContentView(view);
	}
	
	
	public void setOnSelectFontListener(OnSelectFontListener listener){
		this.listener = listener;
	}
	
	
	
	public interface OnSelectFontListener{
		public void onSelect(float textSize);
	}

}
