/*
 * Shows a first-run guide made of fragment pages in a ViewPager, with a row of dot indicators
 * below it. The activity registers itself with ActivityTracker when created and removes itself
 * when destroyed. onCreate wires the pager, then builds the dots and calls AppUtils.record with
 * this activity and 1. Page changes go to a listener that is given this activity.
 */
package org.quatetra.youyan.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicInteger;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.GuidePagerAdapter;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.AppUtils;

public class WelcomeActivity extends AppCompatActivity {
	private ViewPager viewPager;
	AtomicInteger pageIndex = new AtomicInteger(0);
	private LinearLayout circleContainer;
	/**
	 * Sets how many indicator dots are built.
	 */
	private static int PAGE_COUNT = 5;
	ImageView[] pointViews;
	GuidePagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ActivityTracker.add(this);
		viewPager = (ViewPager) this.findViewById(R.id.viewPager);
		circleContainer = (LinearLayout) this.findViewById(R.id.ll_CircleContainer);
		initPager();
		initPointViews();
		AppUtils.record(this, 1);
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * A field initializer, so it already exists when onCreate calls initPager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new WelcomePageChangeListener(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.remove(this);
	};

	private void initPager() {

		pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
	}

	private void initPointViews() {
		pointViews = new ImageView[PAGE_COUNT];
		for (int i = 0; i < PAGE_COUNT; i++) {
			ImageView imgView = new ImageView(this);
			// Dots are 10 by 10 pixels, with 5-pixel gaps on each side.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
			layoutParams.setMargins(5, 0, 5, 0);
			imgView.setLayoutParams(layoutParams);
			// Only the first dot starts focused, matching the pager's first page.
			if (i == 0) {
				imgView.setBackgroundResource(R.drawable.point_focused);
			} else {
				imgView.setBackgroundResource(R.drawable.point_unfocused);
			}
			pointViews[i] = imgView;
			circleContainer.addView(pointViews[i]);
		}
	}
}
