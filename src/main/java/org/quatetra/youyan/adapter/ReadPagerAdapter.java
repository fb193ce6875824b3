/*
 * Gives a ViewPager exactly three ReadView pages, all created up front, so paging moves among
 * fixed views rather than building new ones. instantiateItem and destroyItem only add these same
 * views to the container and remove them again. Each view is its own page key, which
 * isViewFromObject checks by identity.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.widget.ReadView;

public class ReadPagerAdapter extends PagerAdapter {
    private List<ReadView> pages;
    private Context context;

    public ReadPagerAdapter(Context context) {
        this.context = context;
        this.pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ReadView readView = new ReadView(context);
            pages.add(readView);
        }

    }

    public ReadView getCenterPage() {
        // The middle of the three pages, at index 1.
        return pages.get(1);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in the list for the next instantiateItem at this
        // position.
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
