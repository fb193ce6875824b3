/*
 * Wires AccountManageFragment to its inflated layout. bind() looks up each required view by id and
 * casts four of them into the fragment's text fields. It gives the five row layouts debouncing
 * click listeners that all forward to the fragment's onClick, which switches on the view id.
 * unbind() clears only the text fields.
 */
package org.quatetra.youyan.features.account.manage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class AccountManageFragment$$ViewBinder<T extends AccountManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing from the layout,
    // so the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
    target.tv_email = finder.castView(view, R.id.tv_email, "field 'tv_email'");
    view = finder.findRequiredView(source, R.id.tv_tool_level, "field 'tv_tool_level'");
    target.tv_tool_level = finder.castView(view, R.id.tv_tool_level, "field 'tv_tool_level'");
    view = finder.findRequiredView(source, R.id.tv_pregnant, "field 'tv_pregnant'");
    target.tv_pregnant = finder.castView(view, R.id.tv_pregnant, "field 'tv_pregnant'");
    view = finder.findRequiredView(source, R.id.rl_phone, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_email, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_account_management, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_tool_level, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pregnant, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * The click listeners stay on the views, and each one still holds a reference to the target.
   */
  @Override public void unbind(T target) {
    target.tv_phone = null;
    target.tv_email = null;
    target.tv_tool_level = null;
    target.tv_pregnant = null;
  }
}
