/*
 * Wires a TrainDeskWindow to its inflated views: bind looks up the finish button and the grid,
 * stores them in the target's fields, and routes clicks on the finish and add buttons to the
 * target's same-named methods, while unbind clears the two stored fields.
 */
package org.quatetra.youyan.widget;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class TrainDeskWindow$$ViewBinder<T extends org.quatetra.youyan.widget.TrainDeskWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish' and method 'bt_finish'");
    target.bt_finish = finder.castView(view, R.id.bt_finish, "field 'bt_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.bt_finish(clickedView);
      }
    });
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    // The add button only gets a click handler and no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.bt_add, "method 'bt_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.bt_add(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.bt_finish = null;
    target.gridView = null;
  }
}
