/*
 * Connects the MeFragment layout to the fragment. bind looks up each required view in the source
 * by resource id and stores the four views the fragment keeps as fields. It also attaches a click
 * listener to eleven views, and each listener forwards to the fragment's single onClick, which
 * branches on the view id. unbind clears only the four stored fields. findRequiredView fails when
 * an id is absent, so the layout must contain every id listed here.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.SettingView;

/**
 * The type parameter T lets one binder serve MeFragment and its subclasses. Fields are assigned
 * directly, so the target's fields cannot be private.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument names the field or method in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_acc, "field 'tv_acc'");
    target.tv_acc = finder.castView(view, R.id.tv_acc, "field 'tv_acc'");
    view = finder.findRequiredView(source, R.id.iv_circle_photo, "field 'iv_circle_photo'");
    target.iv_circle_photo = finder.castView(view, R.id.iv_circle_photo, "field 'iv_circle_photo'");
    // sv_debug is both stored and clickable, so one lookup serves both the field cast and the
    // listener below.
    view = finder.findRequiredView(source, R.id.sv_debug, "field 'sv_debug' and method 'onClick'");
    target.sv_debug = finder.castView(view, R.id.sv_debug, "field 'sv_debug'");
    // DebouncingOnClickListener ignores taps that arrive in quick succession after one it has just
    // passed on, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only click targets. The fragment keeps no field for them, so the
    // lookup result is neither cast nor stored.
    view = finder.findRequiredView(source, R.id.rl_me, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_custom, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_history, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_bind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_statistics, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_my_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_central, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the four fields set in bind; the click-only views were never stored, so there
   * is nothing else to null.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_acc = null;
    target.iv_circle_photo = null;
    target.sv_debug = null;
  }
}
