/*
 * Wires the account-and-binding screen's views into its fields and attaches click listeners to its
 * five setting rows. bind looks up each view by id with findRequiredView, which fails with the
 * given description when the view is missing, then casts it to the field's type. unbind clears the
 * five view fields again. bind has to run after the layout is set, so that the ids can be found.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class AccountAndBindSettingActivity$$ViewBinder<T extends AccountAndBindSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Same lookup and cast as the pairs below, done inline without the shared view variable.
    target.title_layout = finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'"), R.id.title_layout, "field 'title_layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = (View) finder.findRequiredView(source, R.id.tv_tool_level, "field 'tvToolLevel'");
    target.tvToolLevel = finder.castView(view, R.id.tv_tool_level, "field 'tvToolLevel'");
    view = (View) finder.findRequiredView(source, R.id.tv_pregnant, "field 'tvPregnant'");
    target.tvPregnant = finder.castView(view, R.id.tv_pregnant, "field 'tvPregnant'");
    // The rows are not stored in fields. Each row gets its own listener, built from this binder
    // and the target.
    view = (View) finder.findRequiredView(source, R.id.rl_phone, "method 'onClick'");
    view.setOnClickListener(new BindPhoneClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.rl_email, "method 'onClick'");
    view.setOnClickListener(new BindEmailClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.rl_account_management, "method 'onClick'");
    view.setOnClickListener(new AccountManagementClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.rl_tool_level, "method 'onClick'");
    view.setOnClickListener(new ToolLevelClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.rl_pregnant, "method 'onClick'");
    view.setOnClickListener(new PregnantClickListener(this, target));
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_layout = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvToolLevel = null;
    target.tvPregnant = null;
  }
}
