/*
 * Connects UnBindActivity's layout to its fields. bind looks up each required view by id, casts it
 * to the field's type and assigns it, then routes taps on the replace button to the activity's
 * onClick. unbind clears the three fields again.
 */
package org.quatetra.youyan.features.account.bind.unbind;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class UnBindActivity$$ViewBinder<T extends UnBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails during bind if the layout lacks this id, so the layout and fields
    // must stay in step.
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_input, "field 'tv_input'");
    target.tv_input = finder.castView(view, R.id.tv_input, "field 'tv_input'");
    // The button has no field, so unbind leaves its listener in place. DebouncingOnClickListener
    // collapses rapid repeat taps into one call.
    view = finder.findRequiredView(source, R.id.bt_repace, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_desc = null;
    target.titleView = null;
    target.tv_input = null;
  }
}
