/*
 * Binds BindActivity's titleView to R.id.titleView, stopping with an error that names the field if
 * the layout lacks it, and clears the reference again on unbind.
 */
package org.quatetra.youyan.features.account.bind.bind;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.TitleView;

public class BindActivity$$ViewBinder<T extends org.quatetra.youyan.features.account.bind.bind.BindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
  }
}
