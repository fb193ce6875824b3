/*
 * Wires SportFragment's layout to its fields and click handlers through ButterKnife. bind looks up
 * each view by id and casts it into the matching field, then attaches debounced click listeners
 * that call the scan, plan-window and mode-menu methods. unbind clears the fields again.
 */
package org.quatetra.youyan.main.train;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class SportFragment$$ViewBinder<T extends SportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, so every id here must
    // exist in it.
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.tv_mode, "field 'tv_mode'");
    target.tv_mode = finder.castView(view, R.id.tv_mode, "field 'tv_mode'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.framelayout_fragment_training, "field 'framelayout_fragment_training'");
    target.framelayout_fragment_training = finder.castView(view, R.id.framelayout_fragment_training, "field 'framelayout_fragment_training'");
    view = finder.findRequiredView(source, R.id.framelayout_fragment_reading, "field 'framelayout_fragment_reading'");
    target.framelayout_fragment_reading = finder.castView(view, R.id.framelayout_fragment_reading, "field 'framelayout_fragment_reading'");
    view = finder.findRequiredView(source, R.id.tv_scan, "method 'toScanfQc'");
    // DebouncingOnClickListener drops a quick repeat tap, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScanfQc();
      }
    });
    view = finder.findRequiredView(source, R.id.view_training_plan, "method 'toShowTrainPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShowTrainPlan();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_train_mode, "method 'showTrainMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTrainMenu();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views and
   * still hold the target.
   */
  @Override public void unbind(T target) {
    target.rl_title = null;
    target.tv_mode = null;
    target.tv_title = null;
    target.framelayout_fragment_training = null;
    target.framelayout_fragment_reading = null;
  }
}
