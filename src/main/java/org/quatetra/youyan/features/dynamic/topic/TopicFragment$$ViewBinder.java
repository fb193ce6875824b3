/*
 * Binds TopicFragment's views from an inflated layout. bind looks up each required view by id,
 * casts it into the matching field and attaches debounced click listeners that forward to
 * onViewClick. unbind clears the stored fields.
 */
package org.quatetra.youyan.features.dynamic.topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class TopicFragment$$ViewBinder<T extends org.quatetra.youyan.features.dynamic.topic.TopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, so every id bound here must
    // exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'iv_clean' and method 'onViewClick'");
    target.iv_clean = finder.castView(view, R.id.iv_clean, "field 'iv_clean'");
    // The debouncing listener drops rapid repeat clicks, so one tap on the clear icon reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The cancel button gets only a click listener and is never stored, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.bt_cancel, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.tv_tip = null;
    target.et_content = null;
    target.iv_clean = null;
  }
}
