/*
 * Shows a blocking message dialog inflated from the dialog_login layout, whose single text view
 * setMessage updates.
 */
package org.quatetra.youyan.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.quatetra.youyan.R;

public class ProgressDialog extends Dialog{

	private TextView tv_message;

	public ProgressDialog(Context context) {
		super(context);
		initView(context);
	}
	public ProgressDialog(Context context, int themeResId) {
		super(context, themeResId);
		initView(context);
	}
	protected ProgressDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}
	
	private void initView(Context context){
		View view = View.inflate(context, R.layout.dialog_login, null);
		tv_message = (TextView) view.findViewById(R.id.tv_message);
		// Touches outside the dialog do not close it, but the back key still cancels it unless the
		// dialog is made non-cancelable.
		setCanceledOnTouchOutside(false);
		setContentView(view);
	}
	
	/**
	 * Can be called before or after show(), since the text view exists from construction.
	 */
	public void setMessage(String msg){
		tv_message.setText(msg);
	}
}
