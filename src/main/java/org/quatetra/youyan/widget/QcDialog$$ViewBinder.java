/*
 * Connects a QcDialog to its inflated view. It fills the dialog's iv_qcode field and hooks the
 * close and refresh buttons to the dialog's onClickClose and onClickRefresh handlers. unbind
 * clears only the image field.
 */
package org.quatetra.youyan.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class QcDialog$$ViewBinder<T extends QcDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the view, naming the field in the message.
    view = (View) finder.findRequiredView(source, R.id.iv_qcode, "field 'iv_qcode'");
    target.iv_qcode = finder.castView(view, R.id.iv_qcode, "field 'iv_qcode'");
    view = (View) finder.findRequiredView(source, R.id.bt_close, "method 'onClickClose'");
    // The debouncing listener drops rapid repeated clicks before they reach the dialog's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_refresh, "method 'onClickRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRefresh();
      }
    });
  }

  @Override public void unbind(T target) {
    // The click listeners stay attached to the buttons after unbind; only the field reference is
    // cleared.
    target.iv_qcode = null;
  }
}
