package org.quatetra.youyan.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow without decor view, which is convenient for customization
 */
public abstract class APopupWindow extends PopupWindow {
	/**
	 * Device information
	 */
	private DisplayMetrics metrics;
	
	protected Context mContext;
	
	/**
	 * @param context
	 *            to inflate popupwindow layout
	 */
	protected APopupWindow(Context context) {
		super();
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.mContext = context;
		
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// onCreateView runs inside this constructor, so subclass field initializers have not run
		// yet when it is called; it must not rely on subclass fields.
		setContentView(onCreateView(inflater));

		// initWindow casts mContext to Activity, so this popup must be built with an Activity
		// context or construction throws ClassCastException.
		initWindow();
	}

	/**
	 * The children class need to implement this to inflate the content view
	 * @param inflater inflate the content view
	 */
	public abstract View onCreateView(LayoutInflater inflater);
	
	/**
	 * Init PopupWindow properties
	 */
	private void initWindow() {
		// Get metrics data
		Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
		metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		update();
		
		// Set background color
		setFocusable(true);
		ColorDrawable colorDrawable = new ColorDrawable(0xB0000000);   
		setBackgroundDrawable(colorDrawable);  
	
		// Make Bg darker
		Window window = ((Activity)mContext).getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Dims the whole host window to 30% opacity while the popup is up; dismiss() sets it back.
		params.alpha = 0.3f;
		window.setAttributes(params);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		
		// Restore the window's opacity
		Window window = ((Activity)mContext).getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Restores full opacity, not whatever alpha the window had before the popup opened.
		params.alpha = 1f;
		window.setAttributes(params);
	}
	
	/**
	 * When have to reset window size according to phone's orientation, this method can help you
	 */
	public DisplayMetrics getMetrics() {
		return metrics;
	}
	
	/**
	 * dp 转像素px
	 * @param dp
	 */
	public int dp2px(int dp){
		// Rounds to the nearest pixel, e.g. density 1.5 and 3dp gives 4.5 + 0.5 = 5px.
		return (int) (metrics.density*dp + 0.5);
	}
}
