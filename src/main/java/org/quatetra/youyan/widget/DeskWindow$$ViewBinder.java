/*
 * Connects a DeskWindow to its inflated layout. bind looks up four required views by id, stores
 * them in the target's fields and gives three of them click handlers that all forward to
 * target.click, while unbind clears the same four fields. Each handler is a ButterKnife debouncing
 * listener, so a rapid repeat click is dropped, and a missing id makes bind fail at once instead
 * of leaving a null field.
 */
package org.quatetra.youyan.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class DeskWindow$$ViewBinder<T extends DeskWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'click'");
    target.tv_del = finder.castView(view, R.id.tv_del, "field 'tv_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_edit, "field 'bt_edit' and method 'click'");
    target.bt_edit = finder.castView(view, R.id.bt_edit, "field 'bt_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    // gv gets no click handler here; its item clicks are set up in DeskWindow.onCreateView.
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rl_cancel' and method 'click'");
    // rl_cancel is typed as a plain View, so no cast is needed.
    target.rl_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_del = null;
    target.bt_edit = null;
    target.gv = null;
    target.rl_cancel = null;
  }
}
