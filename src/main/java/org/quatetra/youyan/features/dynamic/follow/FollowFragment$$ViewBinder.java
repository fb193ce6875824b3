/*
 * Fills FollowFragment.listView from the inflated layout on bind and sets it back to null on
 * unbind.
 */
package org.quatetra.youyan.features.dynamic.follow;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class FollowFragment$$ViewBinder<T extends FollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws if R.id.listView is missing, so a broken layout fails at bind time.
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
