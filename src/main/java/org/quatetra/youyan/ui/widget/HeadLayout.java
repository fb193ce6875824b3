/*
 * Builds a header bar whose left, centre and right sections are ViewStubs, each inflated only when
 * first used. Each setter inflates its section if needed, then shows and fills the view. The left
 * back icon is switched on every time the header is attached to a window. Back clicks go to the
 * registered listener or, without one, finish the hosting Activity. Right-title clicks go only to
 * the listener.
 */
package org.quatetra.youyan.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.quatetra.youyan.R;

/**
 * 用于头部的自定义Layout,更便于统一管理个性化和统一theme。
 * <p/>
 * 使用时,需要根据需要在各个方向填充不同的内容.
 */
public class HeadLayout extends RelativeLayout {

	public final int INFLATED = 1;
	public final int UNINFLATED = 0;
	protected ImageView iv_icon_left;
	protected TextView tv_title_left;
	protected TextView tv_title_center;
	protected TextView tv_title_right;
	protected ImageView iv_icon_right;

	private ViewStub stub_left;

	private ViewStub stub_center;

	private ViewStub stub_right;

	/**
	 * There is a single listener, read at click time, so it may be set before or after the
	 * sections are inflated.
	 */
	OnClickListener listener;

	public interface OnClickListener {
		void onBackClick();

		void onRightClick();
	}

	public HeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Chains to the three-argument constructor, which also calls init.
	 */
	public HeadLayout(Context context) {
		this(context, null);
		init();
	}

	public HeadLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}

	private void init() {

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Because this runs on every attach, the left section is always inflated and the back icon
		// shown once the header is attached.
		enableBack(true);
	}

	/**
	 * 左边的返回～啊呸啊呸,我是后退键
	 *
	 * @param enable
	 */
	public void enableBack(boolean enable) {
		// Passing false does nothing: it neither inflates the section nor hides an icon already
		// shown.
		if (enable) {
			inflateStubLeft();
			iv_icon_left.setVisibility(VISIBLE);
		}
	}

	/**
	 * 设置一个最左边的标题
	 */
	public void setLeftTitle(String title) {
		inflateStubLeft();
		tv_title_left.setVisibility(VISIBLE);
		tv_title_left.setText(title);
	}

	/**
	 * 设置最中间的标题
	 */
	public void setTitle(String title) {
		inflateStubCenter();
		tv_title_center.setVisibility(VISIBLE);
		tv_title_center.setText(title);
	}

	/**
	 * 设置最中间标题的颜色
	 *
	 * @param color 颜色
	 */
	public void setCenterTitleColor(int color) {
		inflateStubCenter();
		tv_title_center.setVisibility(VISIBLE);
		tv_title_center.setTextColor(color);
	}

	/**
	 * 设置最右边的标题
	 */
	public void setRightTitle(String title) {
		inflateStubRight();
		tv_title_right.setVisibility(VISIBLE);
		tv_title_right.setText(title);
	}

	/**
	 * 设置最右边标题的大小，单位sp
	 *
	 * @param size float
	 * @see #setRightTitle(String)
	 */
	public void setRightTitleSize(float size) {
		// Re-setting the current text inflates the right section if needed, so tv_title_right is
		// non-null on the next line. Before inflation, the title becomes an empty string.
		setRightTitle(tv_title_right == null ? "" : tv_title_right.getText().toString());
		tv_title_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	/**
	 * 设置最右边标题的颜色
	 *
	 * @see #setRightTitle(String)
	 */
	public void setRightTitleColor(int color) {
		setRightTitle(tv_title_right == null ? "" : tv_title_right.getText().toString());
		tv_title_right.setTextColor(color);
	}

	/**
	 * 左边填充,包括返回按钮和左边一行字
	 */
	private void inflateStubLeft() {
		// The stub field doubles as an inflated flag. A ViewStub is removed from the hierarchy
		// once inflated, so a second lookup and inflate would fail.
		if (stub_left == null) {
			stub_left = (ViewStub) findViewById(R.id.stub_left);
			stub_left.inflate();
			tv_title_left = (TextView) findViewById(R.id.tv_title_left);
			iv_icon_left = (ImageView) findViewById(R.id.iv_icon_left);

			iv_icon_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onBackClick();
						return;
					}
					// Without a listener, only an Activity context is finished. With any other
					// context, the back icon does nothing.
					if (getContext() instanceof Activity) {
						((Activity) getContext()).finish();
					}
				}
			});
		}
	}

	/**
	 * 填充中间
	 */
	private void inflateStubCenter() {
		if (stub_center == null) {
			stub_center = (ViewStub) findViewById(R.id.stub_center);
			stub_center.inflate();
			tv_title_center = (TextView) findViewById(R.id.tv_title_center);
		}
	}

	/**
	 * 填充右边
	 */
	private void inflateStubRight() {
		if (stub_right == null) {
			stub_right = (ViewStub) findViewById(R.id.stub_right);
			stub_right.inflate();
			tv_title_right = (TextView) findViewById(R.id.tv_title_right);
			iv_icon_right = (ImageView) findViewById(R.id.iv_icon_right);
			tv_title_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onRightClick();
					}
				}
			});
		}
	}

	/**
	 * 添加点击事件，右键或者返回键
	 *
	 * @param listener
	 */
	public void addOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}
}
