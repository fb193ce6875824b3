/*
 * Binds the fragment's layout. It stores the account list in the fragment's field and routes
 * clicks on the exit and add buttons to viewClick(), which tells them apart by view id. Every
 * lookup is required, so a layout missing one of these ids fails at bind time.
 */
package org.quatetra.youyan.features.account.setting;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class AccountSettingFragment$$ViewBinder<T extends org.quatetra.youyan.features.account.setting.AccountSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_account, "field 'lv_account'");
    target.lv_account = finder.castView(view, R.id.lv_account, "field 'lv_account'");
    view = finder.findRequiredView(source, R.id.btn_exit_account, "method 'viewClick'");
    // The debouncing listener ignores a click that arrives while another is still being handled,
    // so a quick double tap cannot run logout or open the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_new_account, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lv_account = null;
  }
}
