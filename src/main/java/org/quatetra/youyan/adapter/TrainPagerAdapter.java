/*
 * Backs a ViewPager with exactly three TrainView pages. They are created once in the constructor
 * and reused: attached when instantiated, detached when destroyed, never rebuilt.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.widget.TrainView;

/**
 * 训练详情Pager适配器
 * 
 */
public class TrainPagerAdapter extends PagerAdapter {
	private Context context;
	private List<TrainView> views = new ArrayList<TrainView>();

	public TrainPagerAdapter(Context context) {
		this.context = context;
		for (int i = 0; i < 3; i++) {
			views.add(new TrainView(context));
		}
	}
	
	/**
	 * 获取正在显示的TrainView
	 */
	public TrainView getCenterView() {
		// Index 1 is the middle of the three pages.
		return views.get(1);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View trainView = views.get(position);
		container.addView(trainView);
		return trainView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in the list, so the same object is added again later.
		container.removeView(views.get(position));
	}
}
