/*
 * Binds the views of RegisterVerifyActivity's layout to its fields and connects the register
 * button to the activity's getVerifyCode method. Views are found by ID, cast to the field types
 * and assigned in turn, and unbind sets the same six fields back to null.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class RegisterVerifyActivity$$ViewBinder<T extends RegisterVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_usrname, "field 'et_usrname'");
    target.et_usrname = finder.castView(view, R.id.et_usrname, "field 'et_usrname'");
    view = finder.findRequiredView(source, R.id.et_phoneoremail, "field 'et_phoneoremail'");
    target.et_phoneoremail = finder.castView(view, R.id.et_phoneoremail, "field 'et_phoneoremail'");
    // The description names both the field and the method, so a missing button reports both in its
    // error.
    view = finder.findRequiredView(source, R.id.bt_register, "field 'bt_register' and method 'getVerifyCode'");
    target.bt_register = finder.castView(view, R.id.bt_register, "field 'bt_register'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous one has
    // been handled, so rapid taps do not send the verification twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getVerifyCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_layout, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.bt_resend, "field 'bt_resend'");
    target.bt_resend = finder.castView(view, R.id.bt_resend, "field 'bt_resend'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.et_usrname = null;
    target.et_phoneoremail = null;
    target.bt_register = null;
    target.titleBar = null;
    target.bt_resend = null;
    target.tv_desc = null;
  }
}
