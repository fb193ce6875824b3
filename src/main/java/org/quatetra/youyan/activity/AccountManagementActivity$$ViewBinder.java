/*
 * Binds the account management screen's header and account list into its fields, and attaches
 * click listeners to the add-account and exit-account buttons. A missing view makes
 * findRequiredView fail with the given description. unbind clears only the two fields.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class AccountManagementActivity$$ViewBinder<T extends AccountManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.title_layout = finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'"), R.id.title_layout, "field 'title_layout'");
    view = (View) finder.findRequiredView(source, R.id.lVi_account, "field 'lViAccount'");
    target.lViAccount = finder.castView(view, R.id.lVi_account, "field 'lViAccount'");
    // The buttons are not kept in fields; each listener receives this binder and the target.
    view = (View) finder.findRequiredView(source, R.id.btn_add_new_account, "method 'addNewAccount'");
    view.setOnClickListener(new AddAccountClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.btn_exit_account, "method 'exitAccount'");
    view.setOnClickListener(new ExitAccountClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.title_layout = null;
    target.lViAccount = null;
  }
}
