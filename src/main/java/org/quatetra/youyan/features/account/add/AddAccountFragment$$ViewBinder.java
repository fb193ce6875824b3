/*
 * Attaches the add-account layout to AddAccountFragment. bind looks up the two EditText fields and
 * hooks the click handlers: bt_login and bt_register both go to login(View), and the three
 * third-party views go to thirdLogin(View). Each of those methods then branches on the view id.
 * Every lookup uses findRequiredView, so a layout missing one of these ids stops binding with an
 * error that quotes the description string. unbind clears only the two field references; the
 * listeners stay on the views.
 */
package org.quatetra.youyan.features.account.add;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class AddAccountFragment$$ViewBinder<T extends org.quatetra.youyan.features.account.add.AddAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_passwrod, "field 'et_passwrod'");
    target.et_passwrod = finder.castView(view, R.id.et_passwrod, "field 'et_passwrod'");
    view = finder.findRequiredView(source, R.id.bt_login, "method 'login'");
    // DebouncingOnClickListener lets one click through and drops clicks that arrive right after
    // it, so a double tap does not send two logins.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.login(v);
        }
      });
    // Same target method as bt_login; login tells the two buttons apart by their id.
    view = finder.findRequiredView(source, R.id.bt_register, "method 'login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.login(v);
        }
      });
    view = finder.findRequiredView(source, R.id.view_qq, "method 'thirdLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.thirdLogin(v);
        }
      });
    view = finder.findRequiredView(source, R.id.view_wechat, "method 'thirdLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.thirdLogin(v);
        }
      });
    view = finder.findRequiredView(source, R.id.view_weibo, "method 'thirdLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.thirdLogin(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.et_name = null;
    target.et_passwrod = null;
  }
}
