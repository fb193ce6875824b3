/*
 * Wires the training info screen's views for ButterKnife: bind finds the title bar, circular
 * portrait, name label and web view by id in the source and stores each on the target, failing
 * when any is missing.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.CircleImageView;
import org.quatetra.youyan.widget.CustomActionBar;

public class CommunityTrainingInfo$$ViewBinder<T extends CommunityTrainingInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.cimg_portrait, "field 'cimgPortrait'");
    target.cimgPortrait = finder.castView(view, R.id.cimg_portrait, "field 'cimgPortrait'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Sets all four view references back to null, so the target keeps no stale views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.title_layout = null;
    target.cimgPortrait = null;
    target.tvName = null;
    target.webView = null;
  }
}
