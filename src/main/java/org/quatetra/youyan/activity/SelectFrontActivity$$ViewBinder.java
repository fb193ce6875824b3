/*
 * Binds SelectFrontActivity's scroll view, title bar, mask view and finish view to its fields, and
 * clears the four fields on unbind. Each view is found by ID and is required to exist.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.selectfont.SelectFontScrollView;

public class SelectFrontActivity$$ViewBinder<T extends SelectFrontActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    // The view with ID "view" is stored in the masklayer field; like bt_finish below, it is
    // assigned as a plain View with no cast.
    view = finder.findRequiredView(source, R.id.view, "field 'masklayer'");
    target.masklayer = view;
    view = finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish'");
    target.bt_finish = view;
  }

  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.title_layout = null;
    target.masklayer = null;
    target.bt_finish = null;
  }
}
