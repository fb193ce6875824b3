/*
 * Binds the fragment's three view fields from its inflated layout and clears them again. bind
 * looks up each id as a required view and casts it to the field's type, and unbind sets all three
 * fields back to null.
 */
package org.quatetra.youyan.features.dynamic.topictweets;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class TopicTweetsFragment$$ViewBinder<T extends TopicTweetsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.freshFrameLayout, "field 'freshFrameLayout'");
    target.freshFrameLayout = finder.castView(view, R.id.freshFrameLayout, "field 'freshFrameLayout'");
    view = finder.findRequiredView(source, R.id.freshListViewContainer, "field 'freshListViewContainer'");
    target.freshListViewContainer = finder.castView(view, R.id.freshListViewContainer, "field 'freshListViewContainer'");
  }

  /**
   * After this runs, freshFrameLayout is null, which showTweets checks in order to drop results
   * that arrive after teardown.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.freshFrameLayout = null;
    target.freshListViewContainer = null;
  }
}
