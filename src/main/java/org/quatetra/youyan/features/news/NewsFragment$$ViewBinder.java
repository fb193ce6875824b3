/*
 * Binds NewsFragment's swipe-refresh layout and list view from the inflated fragment view, and
 * clears both references on unbind.
 */
package org.quatetra.youyan.features.news;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.SwipeRefreshLayout;

public class NewsFragment$$ViewBinder<T extends org.quatetra.youyan.features.news.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required; a layout missing either one fails binding with the quoted field name
    // in the message.
    view = finder.findRequiredView(source, R.id.swip_list_news, "field 'swip_list_news'");
    target.swip_list_news = finder.castView(view, R.id.swip_list_news, "field 'swip_list_news'");
    view = finder.findRequiredView(source, R.id.listview_news, "field 'listview_news'");
    target.listview_news = finder.castView(view, R.id.listview_news, "field 'listview_news'");
  }

  @Override public void unbind(T target) {
    // Releasing these references keeps the fragment from holding views once the hierarchy is gone.
    target.swip_list_news = null;
    target.listview_news = null;
  }
}
