/*
 * A centered dialog listing twelve numbered options. Tapping a row only records its index; the
 * confirm button passes that index to the registered listener and closes the dialog. Cancel closes
 * it without a callback, and the window is sized to 70% of the screen width.
 */
package org.quatetra.youyan.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;

public class AstigmiaOptionDialog extends Dialog {
	private Button bt_confirm, bt_cancel;
	/**
	 * -1 means no row has been tapped yet, and confirm does nothing until a row is picked.
	 */
	private int position = -1;
	private OnOptionSelectListener onSelectListener;
	private int COUNT_NUM = 12;

	public AstigmiaOptionDialog(Context context) {
		super(context);
		initView(context);
	}

	public AstigmiaOptionDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.dialog_astigmia_option, null);
		bt_confirm = (Button)view.findViewById(R.id.bt_confirm);
		bt_cancel = (Button)view.findViewById(R.id.bt_cancel);
		
		ListView listView = (ListView)view.findViewById(R.id.select_listview);
		listView.setAdapter(new OptionAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AstigmiaOptionDialog.this.position  = position;
			}
		});
		
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		bt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no row tapped or no listener set, the dialog stays open and nothing is
				// reported.
				if(position > -1 &&onSelectListener != null){
					onSelectListener.onSelect(position);
					dismiss();
				}
			}
		});
		setContentView(view);

		Window window = getWindow();
		window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置

		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
		.getDefaultDisplay().getMetrics(metrics);
		// For example, a 1080-pixel-wide screen gives a dialog 756 pixels wide.
		params.width = (int) (metrics.widthPixels * 0.7);// 宽度
		params.alpha = 1f;
		window.setAttributes(params);

		setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Returns this so the listener can be set in the same expression that builds the dialog.
	 */
	public AstigmiaOptionDialog setOnOptionSelectListener(OnOptionSelectListener onSelectListener){
		this.onSelectListener = onSelectListener;
		return this;
	}
	
	//options adapter
	private class OptionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// COUNT_NUM fixes the list at twelve rows, indices 0 to 11.
			return COUNT_NUM;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = (TextView) View.inflate(getContext(), R.layout.view_ast_text, null);
			// Rows are labeled one-based between the prefix and suffix strings, so index 0 shows 1
			// and index 11 shows 12; the index reported on confirm stays zero-based.
			textView.setText(ResourceHelper.getString(R.string.prefix_article) 
					+ String.valueOf(position + 1) 
					+ ResourceHelper.getString(R.string.suffix_strip));
			return textView;
		}
		
	}
	
	public interface OnOptionSelectListener {
		public void onSelect(int position);
	}
}
