/*
 * Binds ServiceTermActivity's web view, title bar and no-network tip container to its fields by
 * ID, and clears them on unbind.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class ServiceTermActivity$$ViewBinder<T extends ServiceTermActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_main, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_main, "field 'webView'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    // The tip container is cast to RelativeLayout, the type of its field.
    view = finder.findRequiredView(source, R.id.container_tip, "field 'container_tip'");
    target.container_tip = finder.castView(view, R.id.container_tip, "field 'container_tip'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.title_layout = null;
    target.container_tip = null;
  }
}
