/*
 * Provides the five guide pages as fragments. All of them are built in order in the constructor
 * and then served by position to the pager.
 */
package org.quatetra.youyan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.launch.welcome.WelcomePage1Fragment;
import org.quatetra.youyan.launch.welcome.WelcomePage2Fragment;
import org.quatetra.youyan.launch.welcome.WelcomePage3Fragment;
import org.quatetra.youyan.launch.welcome.WelcomePage4Fragment;
import org.quatetra.youyan.launch.welcome.WelcomePage5Fragment;

/**
 * 引导页适配器 
 * 
 */
public class WelcomePagerAdapter extends FragmentPagerAdapter {
	public List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Drives the constructor loop: each index 0–4 has its own page class, and an index without a
	 * branch would add null.
	 */
	public final int pageCount = 5;
	
	public WelcomePagerAdapter(FragmentManager fm) {
		super(fm);
		for (int i = 0; i < pageCount; i++) {
			Fragment fragment = null;
			if (i == 0) {
				fragment = new WelcomePage1Fragment();
			} else if (i == 1) {
				fragment = new WelcomePage2Fragment();
			} else if (i == 2) {
				fragment = new WelcomePage3Fragment();
			} else if (i == 3) {
				fragment = new WelcomePage4Fragment();
			} else if (i == 4) {
				fragment = new WelcomePage5Fragment();
			}
			fragments.add(fragment);
		}
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the fragment built up front; FragmentPagerAdapter calls this only when it has no
		// fragment for the page yet.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// Equals pageCount, since the constructor adds exactly one entry per index.
		return fragments.size();
	}

}
