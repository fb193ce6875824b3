/*
 * ButterKnife view binder for NewsReadActivity: bind finds the required title bar by id and stores
 * it in title_layout, and unbind sets that field back to null.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class NewsReadActivity$$ViewBinder<T extends org.quatetra.youyan.activity.NewsReadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
  }

  @Override public void unbind(T target) {
    target.title_layout = null;
  }
}
