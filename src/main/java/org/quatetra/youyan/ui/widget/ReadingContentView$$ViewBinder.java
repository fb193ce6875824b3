/*
 * Binds the mylistview field of a ReadingContentView to the ListView with id mylistview, raising
 * an error that names the field when no such view exists, and clears the field on unbind.
 */
package org.quatetra.youyan.ui.widget;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class ReadingContentView$$ViewBinder<T extends org.quatetra.youyan.ui.widget.ReadingContentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mylistview, "field 'mylistview'");
    target.mylistview = finder.castView(view, R.id.mylistview, "field 'mylistview'");
  }

  @Override public void unbind(T target) {
    target.mylistview = null;
  }
}
