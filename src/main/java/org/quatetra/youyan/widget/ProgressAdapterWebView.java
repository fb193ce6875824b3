/*
 * Web view with its own thin horizontal progress bar laid out as a child at its top. The chrome
 * client installed in init drives the bar from page load progress, and onScrollChanged moves the
 * bar to the scroll offset so it stays at the top of the visible area.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import org.quatetra.youyan.R;

public class ProgressAdapterWebView extends AdaptiveWebView {

	private ProgressBar progressbar;

	public ProgressAdapterWebView(Context context) {
		super(context);
		init();
	}

	public ProgressAdapterWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProgressAdapterWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		progressbar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		// Full width, 10 px high, placed at 0,0 through AbsoluteLayout params, which
		// onScrollChanged later edits.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10, 0, 0));
		Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.progress_bar_states);
		progressbar.setProgressDrawable(drawable);
		addView(progressbar);
		// Setting another WebChromeClient on this view replaces this one and the bar stops
		// updating.
		setWebChromeClient(new WebChromeClient());
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				progressbar.setVisibility(GONE);
			} else {
				if (progressbar.getVisibility() == GONE)
					progressbar.setVisibility(VISIBLE);
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressbar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
