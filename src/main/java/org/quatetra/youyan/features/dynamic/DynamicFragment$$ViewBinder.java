/*
 * Binds DynamicFragment's list, pull-to-refresh layout and load-more container to their views.
 * Clicks on the new-post button go to the fragment's onClick, and unbind clears the three fields.
 */
package org.quatetra.youyan.features.dynamic;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import org.quatetra.youyan.R;

public class DynamicFragment$$ViewBinder<T extends DynamicFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView fails if the id is missing from the layout, and castView fails if
        // the view is not of the field's type.
        target.listView = finder.castView((View) finder.
                findRequiredView(source, R.id.listView, "field 'listView'"),
                R.id.listView, "field 'listView'");
        target.freshFrameLayout = finder.castView((View) finder.
                findRequiredView(source, R.id.freshFrameLayout, "field 'freshFrameLayout'"),
                R.id.freshFrameLayout, "field 'freshFrameLayout'");
        target.freshListViewContainer = finder.castView((View) finder.
                findRequiredView(source, R.id.freshListViewContainer, "field 'freshListViewContainer'"),
                R.id.freshListViewContainer, "field 'freshListViewContainer'");

        View view;
        view = finder.findRequiredView(source, R.id.ib_newtweet, "method 'onClick'");
        // Clicks go through ButterKnife's debouncing listener, which drops rapid repeat clicks
        // before doClick forwards the view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listener stays on the view; only the fields are cleared.
        target.listView = null;
        target.freshFrameLayout = null;
        target.freshListViewContainer = null;
    }
}
