/*
 * Assigns the fragment's gv field from the required view with id gv during bind, and sets it back
 * to null in unbind.
 */
package org.quatetra.youyan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.RowGridView;

public class DeskFragment$$ViewBinder<T extends DeskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
  }

  @Override public void unbind(T target) {
    target.gv = null;
  }
}
