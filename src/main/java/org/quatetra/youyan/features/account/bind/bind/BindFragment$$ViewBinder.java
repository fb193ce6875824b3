/*
 * Binds BindFragment's input field and two text views from the inflated layout and sends bt_next
 * clicks to onClick. findRequiredView stops with an error naming the missing field or method.
 * unbind clears the three view fields but leaves the listener on the button.
 */
package org.quatetra.youyan.features.account.bind.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class BindFragment$$ViewBinder<T extends org.quatetra.youyan.features.account.bind.bind.BindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
    target.et_input = finder.castView(view, R.id.et_input, "field 'et_input'");
    view = finder.findRequiredView(source, R.id.tv_head, "field 'tv_head'");
    target.tv_head = finder.castView(view, R.id.tv_head, "field 'tv_head'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    // The debouncing listener drops clicks that follow right after an accepted one, so one tap on
    // next starts one verify-code request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.et_input = null;
    target.tv_head = null;
    target.tv_desc = null;
  }
}
