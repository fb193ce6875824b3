/*
 * Binds CountFragment's pull-to-refresh frame, load-more container and list view to the views with
 * matching ids in the fragment's inflated layout, and nulls all three on unbind.
 */
package org.quatetra.youyan.features.count;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class CountFragment$$ViewBinder<T extends org.quatetra.youyan.features.count.CountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: the bind fails at once if the layout lacks the id, instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.freshFrameLayout, "field 'freshFrameLayout'");
    target.freshFrameLayout = finder.castView(view, R.id.freshFrameLayout, "field 'freshFrameLayout'");
    view = finder.findRequiredView(source, R.id.freshListViewContainer, "field 'freshListViewContainer'");
    target.freshListViewContainer = finder.castView(view, R.id.freshListViewContainer, "field 'freshListViewContainer'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.freshFrameLayout = null;
    target.freshListViewContainer = null;
    target.listView = null;
  }
}
