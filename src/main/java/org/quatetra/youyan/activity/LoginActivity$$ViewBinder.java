/*
 * Connects LoginActivity's layout views to its fields and click handlers. bind looks up each
 * required view by id in the source and casts three of them into the activity's public fields. It
 * attaches a debouncing click listener to six others, and each listener forwards the clicked view
 * to the matching activity method. unbind clears only those three field references.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class LoginActivity$$ViewBinder<T extends org.quatetra.youyan.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the source has no view with this id. The quoted text names the
    // field or method in that error, so a layout missing a view fails at bind time rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.et_login_name, "field 'et_login_name'");
    target.et_login_name = finder.castView(view, R.id.et_login_name, "field 'et_login_name'");
    view = finder.findRequiredView(source, R.id.et_passwrod, "field 'et_passwrod'");
    target.et_passwrod = finder.castView(view, R.id.et_passwrod, "field 'et_passwrod'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.bt_register, "method 'register'");
    // The debouncing listener drops a rapid second tap while the first is still being dispatched,
    // so one double tap cannot open two register dialogs or send two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.register(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_qq, "method 'QQLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.QQLogin(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_wechat, "method 'WeChatLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.WeChatLogin(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_weibo, "method 'SinaLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.SinaLogin(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'go2FindPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.go2FindPassword(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_Submit, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.login(v);
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners set in bind stay on their views and
   * keep referencing target.
   */
  @Override public void unbind(T target) {
    target.et_login_name = null;
    target.et_passwrod = null;
    target.ll = null;
  }
}
