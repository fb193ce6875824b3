/*
 * Binds Welcome5Fragment_bak's btnStart to btn_start and sends its clicks through a debouncing
 * listener to go2next; unbind clears the field.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class Welcome5Fragment_bak$$ViewBinder<T extends Welcome5Fragment_bak> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'go2next'");
    target.btnStart = (Button) finder.castView(view, R.id.btn_start, "field 'btnStart'");
    // The debouncing listener filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.go2next(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnStart = null;
  }
}
