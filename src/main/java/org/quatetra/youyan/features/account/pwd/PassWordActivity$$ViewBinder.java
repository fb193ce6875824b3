/*
 * Binds and releases PassWordActivity.titleView. bind looks up the view with id titleView in the
 * source and casts it to the field's type, failing if that view is absent. unbind clears the
 * field.
 */
package org.quatetra.youyan.features.account.pwd;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class PassWordActivity$$ViewBinder<T extends org.quatetra.youyan.features.account.pwd.PassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
  }
}
