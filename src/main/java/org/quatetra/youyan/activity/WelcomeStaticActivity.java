/*
 * Shows a static welcome pager with a row of dot indicators and a start button that can be
 * animated into view. Views are bound through ButterKnife in onCreate. The page adapter and the
 * page-change listener both receive this activity. showStartButton is public, so that code outside
 * the activity, such as the listener, can reveal the button.
 */
package org.quatetra.youyan.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.concurrent.atomic.AtomicInteger;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.WelcomePagerAdapter;

public class WelcomeStaticActivity extends Activity {

	boolean enabled = true;
	AtomicInteger counter = new AtomicInteger(0);
	@Bind(R.id.ll_circle)
	LinearLayout ll_circle;
	@Bind(R.id.vp_welcom)
	ViewPager vp_welcom;
	ImageView[] pointViews;
	/**
	 * Sets how many indicator dots are built.
	 */
	private int pageCount = 5;
	@Bind(value = R.id.bt_start)
	Button bt_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_static);
		// Must come before the bound pager and dot container are used below.
		ButterKnife.bind(this);
		WelcomePagerAdapter pagerAdapter = new WelcomePagerAdapter(this);
		vp_welcom.setAdapter(pagerAdapter);
		vp_welcom.addOnPageChangeListener(new StaticPageChangeListener(this));

		pointViews = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			ImageView imgView = new ImageView(this);
			// Each dot is 10 by 10 pixels with 5-pixel side margins; only the first starts
			// focused.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
			layoutParams.setMargins(5, 0, 5, 0);
			imgView.setLayoutParams(layoutParams);
			if (i == 0) {
				imgView.setBackgroundResource(R.drawable.point_focused);
			} else {
				imgView.setBackgroundResource(R.drawable.point_unfocused);
			}
			pointViews[i] = imgView;
			ll_circle.addView(pointViews[i]);
		}
	}

	public void showStartButton() {
		// The null check skips the animation when the button is not bound.
		if(bt_start!=null){
			bt_start.setVisibility(View.VISIBLE);
			// The button rises from 1000 pixels below its place over 800 ms; an overshoot tension
			// of 2 makes it pass its final position and settle back.
			ObjectAnimator anim = ObjectAnimator.ofFloat(bt_start, "translationY",1000f,0)
					.setDuration(800);
			anim.setInterpolator(new OvershootInterpolator(2f));
			anim.start();
		}
	}
}
