/*
 * Binds Step1Fragment's two text fields and routes clicks on bt_confirm to getVerifyCode. Each
 * required view must exist in the source, or binding fails.
 */
package org.quatetra.youyan.features.account.pwd;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class Step1Fragment$$ViewBinder<T extends org.quatetra.youyan.features.account.pwd.Step1Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_first, "field 'et_first'");
    target.et_first = finder.castView(view, R.id.et_first, "field 'et_first'");
    view = finder.findRequiredView(source, R.id.et_second, "field 'et_second'");
    target.et_second = finder.castView(view, R.id.et_second, "field 'et_second'");
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'getVerifyCode'");
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // requests a code once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
  }

  /**
   * unbind clears only the two fields; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.et_first = null;
    target.et_second = null;
  }
}
