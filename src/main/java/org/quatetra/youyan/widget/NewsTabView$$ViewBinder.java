/*
 * Finds the TextView with id main_view in the given source and assigns it to
 * NewsTabView.main_view; unbind clears the field so the view is no longer referenced.
 */
package org.quatetra.youyan.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class NewsTabView$$ViewBinder<T extends NewsTabView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_view, "field 'main_view'");
    target.main_view = (TextView) finder.castView(view, R.id.main_view, "field 'main_view'");
  }

  @Override public void unbind(T target) {
    target.main_view = null;
  }
}
