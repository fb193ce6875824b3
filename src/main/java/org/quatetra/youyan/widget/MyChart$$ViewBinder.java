/*
 * Connects MyChart's three public view fields to the views in its inflated layout, and clears them
 * again. ButterKnife calls bind with a Finder and the source to search, and unbind when the
 * binding is released. Each field is found by resource id and cast to its declared type.
 */
package org.quatetra.youyan.widget;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class MyChart$$ViewBinder<T extends MyChart> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error ButterKnife reports when no view with this
    // id exists in source.
    view = finder.findRequiredView(source, R.id.hs_container, "field 'hs_container'");
    target.hs_container = (HorizontalScrollView) finder.castView(view, R.id.hs_container, "field 'hs_container'");
    view = finder.findRequiredView(source, R.id.ll_chart, "field 'll_chart'");
    target.ll_chart = (LinearLayout) finder.castView(view, R.id.ll_chart, "field 'll_chart'");
    view = finder.findRequiredView(source, R.id.rl_main_container, "field 'rl_main_container'");
    target.rl_main_container = (RelativeLayout) finder.castView(view, R.id.rl_main_container, "field 'rl_main_container'");
  }

  @Override public void unbind(T target) {
    target.hs_container = null;
    target.ll_chart = null;
    target.rl_main_container = null;
  }
}
