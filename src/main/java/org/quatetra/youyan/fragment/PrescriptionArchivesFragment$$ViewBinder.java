/*
 * Binds the prescription archive fragment's WebView and its horizontal strip, storing the view
 * with layout id horizon_listview in the field hListView. unbind nulls both fields. A missing id
 * for either view makes bind fail.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HorizontalListView;

public class PrescriptionArchivesFragment$$ViewBinder<T extends PrescriptionArchivesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.horizon_listview, "field 'hListView'");
    target.hListView = finder.castView(view, R.id.horizon_listview, "field 'hListView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.hListView = null;
  }
}
