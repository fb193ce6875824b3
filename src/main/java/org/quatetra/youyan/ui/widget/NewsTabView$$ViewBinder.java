/*
 * Fills NewsTabView's only bound field, main_view, by resource id, and nulls it again on unbind.
 */
package org.quatetra.youyan.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class NewsTabView$$ViewBinder<T extends NewsTabView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_view, "field 'main_view'");
    target.main_view = finder.castView(view, R.id.main_view, "field 'main_view'");
  }

  @Override public void unbind(T target) {
    target.main_view = null;
  }
}
