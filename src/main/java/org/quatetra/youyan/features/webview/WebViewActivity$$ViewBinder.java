/*
 * Assigns a WebViewActivity's TitleView from the required titleView id and nulls the field on
 * unbind.
 */
package org.quatetra.youyan.features.webview;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.TitleView;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.titleView = (TitleView) finder.castView(finder.findRequiredView(source, R.id.titleView, "field 'titleView'"), R.id.titleView, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
  }
}
