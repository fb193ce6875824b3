/*
 * Binds only the WebView of the second prescription archive fragment and clears it in unbind. The
 * recycler view is found by the fragment itself.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class PrescriptionArchivesFragment2$$ViewBinder<T extends PrescriptionArchivesFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
