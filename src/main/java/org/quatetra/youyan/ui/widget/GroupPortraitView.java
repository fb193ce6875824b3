/*
 * Inflates layout_group_portrait into this RelativeLayout and looks up its nine image views once.
 * Getters hand those views out so callers can load pictures into them directly. clear puts the
 * default portrait drawable back into all nine.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.quatetra.youyan.R;

public class GroupPortraitView extends RelativeLayout {

	/**
	 * These are filled once in init and never reassigned. Each one is null if the layout lacks its
	 * id.
	 */
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;
	private ImageView img5;
	private ImageView img6;
	private ImageView img7;
	private ImageView img8;
	private ImageView img9;

	public GroupPortraitView(Context context) {
		super(context);
		init();
	}

	public GroupPortraitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GroupPortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * All three constructors run this, so the lookups are ready as soon as the view exists.
	 * Inflating with a root attaches the layout as children of this view.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_group_portrait, this);
		img1 = (ImageView) findViewById(R.id.iv_img1);
		img2 = (ImageView) findViewById(R.id.iv_img2);
		img3 = (ImageView) findViewById(R.id.iv_img3);
		img4 = (ImageView) findViewById(R.id.iv_img4);
		img5 = (ImageView) findViewById(R.id.iv_img5);
		img6 = (ImageView) findViewById(R.id.iv_img6);
		img7 = (ImageView) findViewById(R.id.iv_img7);
		img8 = (ImageView) findViewById(R.id.iv_img8);
		img9 = (ImageView) findViewById(R.id.iv_img9);
	}

	public ImageView getImg1() {
		return img1;
	}

	public ImageView getImg2() {
		return img2;
	}

	public ImageView getImg3() {
		return img3;
	}

	public ImageView getImg4() {
		return img4;
	}

	public ImageView getImg5() {
		return img5;
	}

	public ImageView getImg6() {
		return img6;
	}

	public ImageView getImg7() {
		return img7;
	}

	public ImageView getImg8() {
		return img8;
	}

	public ImageView getImg9() {
		return img9;
	}

	/**
	 * Resets all nine slots to the portrait drawable without changing their visibility. An id
	 * missing from the layout would make this throw a NullPointerException.
	 */
	public void clear() {
		img1.setImageResource(R.drawable.portrait);
		img2.setImageResource(R.drawable.portrait);
		img3.setImageResource(R.drawable.portrait);
		img4.setImageResource(R.drawable.portrait);
		img5.setImageResource(R.drawable.portrait);
		img6.setImageResource(R.drawable.portrait);
		img7.setImageResource(R.drawable.portrait);
		img8.setImageResource(R.drawable.portrait);
		img9.setImageResource(R.drawable.portrait);
	}

}
