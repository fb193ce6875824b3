/*
 * Connects NewsActivity's titleView field to the layout view with id titleView when
 * ButterKnife.bind runs, and clears it again on unbind.
 */
package org.quatetra.youyan.features.news;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.TitleView;

public class NewsActivity$$ViewBinder<T extends org.quatetra.youyan.features.news.NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if activity_news lacks this id, so the
    // layout must contain it.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
  }
}
