/*
 * Binds the reading screen's paged text view by looking up the required view by id, casting it
 * into the activity's public field, and clearing that field on unbind.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class ReadActivity$$ViewBinder<T extends ReadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptv_letters, "field 'ptvLetters'");
    target.ptvLetters = finder.castView(view, R.id.ptv_letters, "field 'ptvLetters'");
  }

  @Override public void unbind(T target) {
    target.ptvLetters = null;
  }
}
