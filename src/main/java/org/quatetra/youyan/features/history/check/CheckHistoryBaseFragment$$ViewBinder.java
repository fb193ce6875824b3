/*
 * Binds the single WebView shared by the check history fragments into the target's webView field,
 * failing if the id is missing. unbind clears that field.
 */
package org.quatetra.youyan.features.history.check;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class CheckHistoryBaseFragment$$ViewBinder<T extends CheckHistoryBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.<WebView>castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
