/*
 * Binds the desk bottom bar into BaseCutomActivity: bind looks up the required view by id and
 * stores it in deskBottomBar, and unbind sets that field back to null.
 */
package org.quatetra.youyan.features.custom;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class BaseCutomActivity$$ViewBinder<T extends BaseCutomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.desk_bottom_bar, "field 'deskBottomBar'");
    target.deskBottomBar = finder.castView(view, R.id.desk_bottom_bar, "field 'deskBottomBar'");
  }

  @Override public void unbind(T target) {
    target.deskBottomBar = null;
  }
}
