/*
 * Binds Welcome5Fragment's bt_start field and sends its clicks to toLoginActivity through a
 * debouncing listener; unbind clears the field.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class Welcome5Fragment$$ViewBinder<T extends Welcome5Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.bt_start, "field 'bt_start' and method 'toLoginActivity'");
    target.bt_start = (Button) finder.castView(view, R.id.bt_start, "field 'bt_start'");
    // The debouncing listener drops rapid repeat clicks, so one tap does not start the login
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toLoginActivity(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.bt_start = null;
  }
}
