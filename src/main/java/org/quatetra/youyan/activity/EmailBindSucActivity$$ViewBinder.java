/*
 * Binds EmailBindSucActivity's header and email text by id. Taps on the replace-email button go
 * through a debouncing listener to the activity's onClick. unbind clears the two field references.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class EmailBindSucActivity$$ViewBinder<T extends EmailBindSucActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    // The listener forwards the tapped view, which onClick does not use.
    view = finder.findRequiredView(source, R.id.bt_repace_email, "method 'onClick'");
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
    target.tvEmail = null;
  }
}
