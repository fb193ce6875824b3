/*
 * Binds LoginFragment's views and click handlers. bind looks up each required view, stores four of
 * them in fields and attaches debouncing listeners. Those listeners call login or thirdLogin with
 * the clicked view, and each method branches on its id. unbind clears the four fields only; the
 * listeners stay on the views.
 */
package org.quatetra.youyan.features.account.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is missing from the layout, and castView fails if the view
    // does not match the field's type.
    target.et_name = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
    target.et_passwrod = finder.castView(finder.findRequiredView(source, R.id.et_passwrod, "field 'et_passwrod'"), R.id.et_passwrod, "field 'et_passwrod'");
    target.ll = finder.castView(finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
    View view;
    view = finder.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'login'");
    target.bt_login = finder.castView(view, R.id.bt_login, "field 'bt_login'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap triggers one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login(clickedView);
      }
    });
    // Register and forgot-password are not kept in fields; they reuse login, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.bt_register, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login(clickedView);
      }
    });
    // Each third-party button gets its own listener, and all of them call thirdLogin.
    view = finder.findRequiredView(source, R.id.view_qq, "method 'thirdLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.thirdLogin(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.view_wechat, "method 'thirdLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.thirdLogin(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.view_weibo, "method 'thirdLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.thirdLogin(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // login and the password key listener read these fields, so they must not run after this.
    target.et_name = null;
    target.et_passwrod = null;
    target.ll = null;
    target.bt_login = null;
  }
}
