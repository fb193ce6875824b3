/*
 * Builds a loading indicator by inflating the view_loading layout into this LinearLayout. It shows
 * the loading drawable through Glide, and every constructor calls init. setMessage changes the
 * caption.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.quatetra.youyan.R;

public class LoadingProgressBar extends LinearLayout {
	private TextView textView;
	private ImageView imageView;
	public LoadingProgressBar(Context context) {
		super(context);
		init(context);
	}

	public LoadingProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// The layout is attached to this view, so the returned view is this layout.
		View view = View.inflate(context, R.layout.view_loading, this);
		textView = (TextView) view.findViewById(R.id.textView);
		imageView = (ImageView) view.findViewById(R.id.imageView);
		// The drawable resource id is boxed so Glide loads it as a resource.
		Glide.with(context).load(Integer.valueOf(R.drawable.loading)).into(imageView);
	}

	public void setMessage(String message) {
		textView.setText(message);
	}

}
