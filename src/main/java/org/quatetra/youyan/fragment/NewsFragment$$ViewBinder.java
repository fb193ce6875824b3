/*
 * Binds the news fragment's pull-to-refresh container and its list view by resource id, and unbind
 * sets both fields back to null. Both views are required, so a layout missing either id fails at
 * bind time.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.SwipeRefreshLayout;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swip_list_news, "field 'swip_list_news'");
    target.swip_list_news = finder.castView(view, R.id.swip_list_news, "field 'swip_list_news'");
    view = finder.findRequiredView(source, R.id.listview_news, "field 'listview_news'");
    target.listview_news = finder.castView(view, R.id.listview_news, "field 'listview_news'");
  }

  @Override public void unbind(T target) {
    target.swip_list_news = null;
    target.listview_news = null;
  }
}
