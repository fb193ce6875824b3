/*
 * Binds Step2Fragment's description text, code field, password field and resend button. It also
 * wires bt_resend clicks to reSend and bt_confirm clicks to verify. Each required view must exist,
 * or binding fails. unbind nulls the four fields but leaves the listeners on the views.
 */
package org.quatetra.youyan.features.account.pwd;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class Step2Fragment$$ViewBinder<T extends org.quatetra.youyan.features.account.pwd.Step2Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    // bt_resend is both a bound field and a click target, so one view lookup serves the field cast
    // and the listener.
    view = finder.findRequiredView(source, R.id.bt_resend, "field 'bt_resend' and method 'reSend'");
    target.bt_resend = finder.castView(view, R.id.bt_resend, "field 'bt_resend'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSend();
      }
    });
    view = finder.findRequiredView(source, R.id.et_passwrod, "field 'et_passwrod'");
    target.et_passwrod = finder.castView(view, R.id.et_passwrod, "field 'et_passwrod'");
    // Clicks here are also debounced, so a quick double tap on confirm submits once.
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'verify'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verify();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_desc = null;
    target.et_code = null;
    target.bt_resend = null;
    target.et_passwrod = null;
  }
}
