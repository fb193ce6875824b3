/*
 * Wires the registration screen's views and click handlers to its activity. bind finds each
 * required view by id, casts it into the matching activity field, and attaches click listeners for
 * the verify-code button, birthday field, service-terms link and submit button. unbind nulls the
 * fields again.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // No cast is needed because the target field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.rl_code, "field 'rl_code'");
    target.rl_code = view;
    view = finder.findRequiredView(source, R.id.et_usrname, "field 'et_usrname'");
    target.et_usrname = finder.castView(view, R.id.et_usrname, "field 'et_usrname'");
    view = finder.findRequiredView(source, R.id.et_phoneoremail, "field 'et_phoneoremail'");
    target.et_phoneoremail = finder.castView(view, R.id.et_phoneoremail, "field 'et_phoneoremail'");
    // The description string appears in the error findRequiredView raises when the id is absent,
    // so it names both the field and the handler method.
    view = finder.findRequiredView(source, R.id.bt_register, "field 'bt_register' and method 'getVerifyCode'");
    target.bt_register = finder.castView(view, R.id.bt_register, "field 'bt_register'");
    // The listener goes on the same view object just stored in the field; it gets both this binder
    // and the target.
    view.setOnClickListener(new VerifyCodeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_base_info, "field 'll_base_info'");
    target.ll_base_info = finder.castView(view, R.id.ll_base_info, "field 'll_base_info'");
    view = finder.findRequiredView(source, R.id.et_Password, "field 'et_Password'");
    target.et_Password = finder.castView(view, R.id.et_Password, "field 'et_Password'");
    view = finder.findRequiredView(source, R.id.et_ConfirmPwd, "field 'et_ConfirmPwd'");
    target.et_ConfirmPwd = finder.castView(view, R.id.et_ConfirmPwd, "field 'et_ConfirmPwd'");
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'et_nick_name'");
    target.et_nick_name = finder.castView(view, R.id.et_nick_name, "field 'et_nick_name'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rg_sex'");
    target.rg_sex = finder.castView(view, R.id.rg_sex, "field 'rg_sex'");
    view = finder.findRequiredView(source, R.id.et_birthday, "field 'et_birthday' and method 'birthdayClick'");
    target.et_birthday = finder.castView(view, R.id.et_birthday, "field 'et_birthday'");
    view.setOnClickListener(new BirthdayClickListener(this, target));
    view = finder.findRequiredView(source, R.id.et_occupation, "field 'et_occupation'");
    target.et_occupation = finder.castView(view, R.id.et_occupation, "field 'et_occupation'");
    view = finder.findRequiredView(source, R.id.bt_resend, "field 'bt_resend'");
    target.bt_resend = finder.castView(view, R.id.bt_resend, "field 'bt_resend'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    // These two views get only click listeners and no field, so unbind has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.txt_service_name, "method 'go2ServiceTerm'");
    view.setOnClickListener(new ServiceTermClickListener(this, target));
    view = finder.findRequiredView(source, R.id.bt_Submit, "method 'register'");
    view.setOnClickListener(new SubmitClickListener(this, target));
  }

  /**
   * Clears every field set in bind; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.rl_code = null;
    target.et_usrname = null;
    target.et_phoneoremail = null;
    target.bt_register = null;
    target.ll_base_info = null;
    target.et_Password = null;
    target.et_ConfirmPwd = null;
    target.et_nick_name = null;
    target.rg_sex = null;
    target.et_birthday = null;
    target.et_occupation = null;
    target.bt_resend = null;
    target.tv_desc = null;
    target.title_layout = null;
  }
}
