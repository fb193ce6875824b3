/*
 * Binds UpdateInfoActivity's title_layout to the view with that id, failing if the layout lacks
 * it, and clears the field on unbind so the activity drops the reference.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import org.quatetra.youyan.R;

public class UpdateInfoActivity$$ViewBinder<T extends org.quatetra.youyan.activity.UpdateInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
  }

  @Override public void unbind(T target) {
    target.title_layout = null;
  }
}
