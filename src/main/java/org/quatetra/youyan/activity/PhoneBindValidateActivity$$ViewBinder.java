/*
 * Connects PhoneBindValidateActivity's title bar, code field, next button and description text to
 * their fields. It attaches click listeners to the next and resend views, each built from this
 * binder and the activity. The next button is both a field and a click target, while the resend
 * view is only a click target and so gets no field.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class PhoneBindValidateActivity$$ViewBinder<T extends PhoneBindValidateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.et_phone_validate_code, "field 'etPhoneValidateCode'");
    target.etPhoneValidateCode = finder.castView(view, R.id.et_phone_validate_code, "field 'etPhoneValidateCode'");
    // The listener for this view must be set before view is reassigned to the description text
    // below, or it would land on the wrong view.
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
    view.setOnClickListener(new ValidateNextClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.re_send, "method 'onClick'");
    view.setOnClickListener(new ValidateResendClickListener(this, target));
  }

  /**
   * Only the four fields are cleared; both click listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.title_layout = null;
    target.etPhoneValidateCode = null;
    target.btNext = null;
    target.tvDesc = null;
  }
}
