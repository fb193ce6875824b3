/*
 * Assigns a WebMapActivity's WebView and TitleView from the required ids in the source, failing if
 * either is absent or of another type. unbind sets both fields back to null.
 */
package org.quatetra.youyan.features.webview;

import android.webkit.WebView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.TitleView;

public class WebMapActivity$$ViewBinder<T extends WebMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.webView = (WebView) finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    target.titleView = (TitleView) finder.castView(finder.findRequiredView(source, R.id.titleView, "field 'titleView'"), R.id.titleView, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.titleView = null;
  }
}
