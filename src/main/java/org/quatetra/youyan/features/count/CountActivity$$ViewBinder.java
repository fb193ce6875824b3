/*
 * Connects CountActivity's titleView field to the layout view with that id on bind, and clears it
 * on unbind so the activity no longer holds the view.
 */
package org.quatetra.youyan.features.count;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class CountActivity$$ViewBinder<T extends org.quatetra.youyan.features.count.CountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
  }
}
