/*
 * ButterKnife binder that looks up the list, the pull-to-refresh frame and the load-more container
 * in the fragment's view. It assigns each of them to the matching field, and unbind clears all
 * three again.
 */
package org.quatetra.youyan.features.dynamic.usertweets;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class UserTweetsFragment$$ViewBinder<T extends org.quatetra.youyan.features.dynamic.usertweets.UserTweetsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view fails the bind if the id is absent, naming the field in the message.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.freshFrameLayout, "field 'freshFrameLayout'");
    target.freshFrameLayout = finder.castView(view, R.id.freshFrameLayout, "field 'freshFrameLayout'");
    view = finder.findRequiredView(source, R.id.freshListViewContainer, "field 'freshListViewContainer'");
    target.freshListViewContainer = finder.castView(view, R.id.freshListViewContainer, "field 'freshListViewContainer'");
  }

  /**
   * Nulling freshFrameLayout here is what lets showDynamics detect that the views are gone.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.freshFrameLayout = null;
    target.freshListViewContainer = null;
  }
}
