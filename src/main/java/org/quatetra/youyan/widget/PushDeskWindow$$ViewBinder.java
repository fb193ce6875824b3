/*
 * Binds a PushDeskWindow to its inflated view: it fills the bt_finish and gridView fields and
 * wires debounced click handlers from the finish and add buttons to the window's bt_finish and
 * bt_add methods. unbind clears only the two fields.
 */
package org.quatetra.youyan.widget;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class PushDeskWindow$$ViewBinder<T extends PushDeskWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish' and method 'bt_finish'");
    target.bt_finish = finder.castView(view, R.id.bt_finish, "field 'bt_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_finish(p0);
      }
    });
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.bt_add, "method 'bt_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_add(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.bt_finish = null;
    target.gridView = null;
  }
}
