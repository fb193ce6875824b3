/*
 * Fills MyChart's three public view fields from the inflated layout by resource id, and nulls them
 * again on unbind. No click listeners are attached.
 */
package org.quatetra.youyan.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class MyChart$$ViewBinder<T extends MyChart> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hs_container, "field 'hs_container'");
    target.hs_container = finder.castView(view, R.id.hs_container, "field 'hs_container'");
    view = finder.findRequiredView(source, R.id.ll_chart, "field 'll_chart'");
    target.ll_chart = finder.castView(view, R.id.ll_chart, "field 'll_chart'");
    view = finder.findRequiredView(source, R.id.rl_main_container, "field 'rl_main_container'");
    target.rl_main_container = finder.castView(view, R.id.rl_main_container, "field 'rl_main_container'");
  }

  @Override public void unbind(T target) {
    target.hs_container = null;
    target.ll_chart = null;
    target.rl_main_container = null;
  }
}
