/*
 * Binds EmailValidateActivity's header, code field, next button, description and resend link by
 * id. The next button and the resend link both get debouncing listeners that call the same
 * onClick, which tells them apart by view id. unbind clears all five field references but leaves
 * the listeners attached.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class EmailValidateActivity$$ViewBinder<T extends EmailValidateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.et_email_validate_code, "field 'etEmailValidateCode'");
    target.etEmailValidateCode = finder.castView(view, R.id.et_email_validate_code, "field 'etEmailValidateCode'");
    // bt_next fills the btNext field and also takes a click listener. Attaching the listener makes
    // the view clickable, which the activity later switches off until a code is typed.
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    // re_send is both stored and wired to onClick, like bt_next above.
    view = finder.findRequiredView(source, R.id.re_send, "field 'reSend' and method 'onClick'");
    target.reSend = finder.castView(view, R.id.re_send, "field 'reSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title_layout = null;
    target.etEmailValidateCode = null;
    target.btNext = null;
    target.tvDesc = null;
    target.reSend = null;
  }
}
