/*
 * ButterKnife binder for the feedback screen. It assigns the web view and the prompt layout to
 * their fields and sends clicks on the back icon and the card view to the activity's onClick.
 * Unbind clears only the two fields.
 */
package org.quatetra.youyan.features.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class FeedBackActivity$$ViewBinder<T extends org.quatetra.youyan.features.feedback.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_main, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_main, "field 'webView'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // The debouncing listener ignores further clicks that come before the next frame, so a double
    // tap does not fire twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_card, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * The click listeners stay on their views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.rl_content = null;
  }
}
