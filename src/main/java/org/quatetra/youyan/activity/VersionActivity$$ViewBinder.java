/*
 * Binds VersionActivity's txt_version and title_layout fields by id and attaches a debounced click
 * listener on btn_check_version that calls checkVersion. unbind nulls both fields, but the button
 * has no field, so its listener stays on the view.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import org.quatetra.youyan.R;

public class VersionActivity$$ViewBinder<T extends org.quatetra.youyan.activity.VersionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_version, "field 'txt_version'");
    target.txt_version = finder.castView(view, R.id.txt_version, "field 'txt_version'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    // The check button is looked up only to attach its listener; it has no field on the activity.
    view = finder.findRequiredView(source, R.id.btn_check_version, "method 'checkVersion'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.checkVersion(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.txt_version = null;
    target.title_layout = null;
  }
}
