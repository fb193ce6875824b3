/*
 * Binds a MyActionBar's seven views from the inflated layout by resource id and wires four of them
 * to its click handlers. bind looks up each view in source, casts it into the matching public
 * field on the target, and for view_use_mode, tv_left, tv_right and view_training_plan attaches a
 * listener that forwards the click to onClickMode, me, group or training_plan. unbind clears the
 * same seven fields so the target stops holding the views.
 */
package org.quatetra.youyan.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class MyActionBar$$ViewBinder<T extends MyActionBar> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView treats every id as mandatory, so the action bar layout must contain all seven
   * ids. The last argument only names the field and method in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_use_mode, "field 'view_use_mode' and method 'onClickMode'");
    target.view_use_mode = finder.castView(view, R.id.view_use_mode, "field 'view_use_mode'");
    // DebouncingOnClickListener comes from ButterKnife and filters rapid repeat taps before
    // doClick runs. The target is captured as final, so each handler calls back into the same
    // MyActionBar instance that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickMode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.training_mode_img, "field 'training_mode_img'");
    target.training_mode_img = finder.castView(view, R.id.training_mode_img, "field 'training_mode_img'");
    view = finder.findRequiredView(source, R.id.training_mode_title, "field 'training_mode_title'");
    target.training_mode_title = finder.castView(view, R.id.training_mode_title, "field 'training_mode_title'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'me'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.me(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'group'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.group(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tv_center'");
    target.tv_center = finder.castView(view, R.id.tv_center, "field 'tv_center'");
    view = finder.findRequiredView(source, R.id.view_training_plan, "field 'view_training_plan' and method 'training_plan'");
    target.view_training_plan = finder.castView(view, R.id.view_training_plan, "field 'view_training_plan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.training_plan(p0);
      }
    });
  }

  /**
   * Nulls only the fields; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.view_use_mode = null;
    target.training_mode_img = null;
    target.training_mode_title = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tv_center = null;
    target.view_training_plan = null;
  }
}
