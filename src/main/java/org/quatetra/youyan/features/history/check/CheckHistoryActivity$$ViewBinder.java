/*
 * Wires the check-history screen's views to its activity. It looks up the segmented control and
 * the four tab rows in the source view, and gives each row a debouncing click listener that
 * forwards to the activity's onViewClick. It then collects the same four rows, in a fixed order,
 * into the activity's linearLayoutList. unbind clears only the two fields it set.
 */
package org.quatetra.youyan.features.history.check;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class CheckHistoryActivity$$ViewBinder<T extends CheckHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the layout must contain every id used in
    // this method.
    view = finder.findRequiredView(source, R.id.segmented, "field 'segmented'");
    target.segmented = finder.castView(view, R.id.segmented, "field 'segmented'");
    view = finder.findRequiredView(source, R.id.ll_first, "method 'onViewClick'");
    // The debouncing listener drops rapid repeat taps, so a double tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_middle, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_last, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_screening, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This order fixes the indices that setTabSelected relies on: 0 is ll_first, 1 is ll_middle, 2
    // is ll_last and 3 is ll_screening.
    target.linearLayoutList = ButterKnife.Finder.listOf(
        finder.<LinearLayout>findRequiredView(source, R.id.ll_first, "field 'linearLayoutList'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.ll_middle, "field 'linearLayoutList'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.ll_last, "field 'linearLayoutList'"), 
        finder.<LinearLayout>findRequiredView(source, R.id.ll_screening, "field 'linearLayoutList'"));
  }

  /**
   * The click listeners stay attached to the views; only the two field references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.segmented = null;
    target.linearLayoutList = null;
  }
}
