/*
 * Binds a WebViewFragment's prompt layout, WebView and loading bar from three required ids in the
 * source view, failing if any is absent or of another type. unbind nulls all three fields so the
 * fragment no longer holds the views.
 */
package org.quatetra.youyan.features.webview;

import android.webkit.WebView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.LoadingProgressBar;
import org.quatetra.youyan.widget.PromptRelativeLayout;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.rl_content = (PromptRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'"), R.id.rl_content, "field 'rl_content'");
    target.webView = (WebView) finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    target.pb_loading = (LoadingProgressBar) finder.castView(finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'"), R.id.pb_loading, "field 'pb_loading'");
  }

  @Override public void unbind(T target) {
    target.rl_content = null;
    target.webView = null;
    target.pb_loading = null;
  }
}
