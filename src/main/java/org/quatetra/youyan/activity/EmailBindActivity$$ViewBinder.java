/*
 * Binds EmailBindActivity's header and email field by id. Taps on the next button go through a
 * debouncing listener to the activity's onClick. unbind clears the two field references.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class EmailBindActivity$$ViewBinder<T extends EmailBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the layout, or findRequiredView throws with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title_layout = null;
    target.etEmail = null;
  }
}
