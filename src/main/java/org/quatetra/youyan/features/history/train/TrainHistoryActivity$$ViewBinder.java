/*
 * Binds the activity's segmented tab group to its field and sends back-button clicks to
 * onViewClick through a debouncing listener, which drops rapid repeat clicks.
 */
package org.quatetra.youyan.features.history.train;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class TrainHistoryActivity$$ViewBinder<T extends org.quatetra.youyan.features.history.train.TrainHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.segmented, "field 'segmented'");
    target.segmented = finder.castView(view, R.id.segmented, "field 'segmented'");
    // iv_back is also looked up as required, so a layout without it fails binding.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the field is cleared; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.segmented = null;
  }
}
