/*
 * Binds LocationFragment's refresh layout, load-more container and list from the inflated layout,
 * and sets all three to null on unbind.
 */
package org.quatetra.youyan.features.dynamic.location;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class LocationFragment$$ViewBinder<T extends LocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup uses findRequiredView, so a layout lacking any of these IDs throws during bind
    // instead of leaving a field null.
    target.freshFrameLayout = finder.castView(finder.findRequiredView(source, R.id.freshFrameLayout, "field 'freshFrameLayout'"), R.id.freshFrameLayout, "field 'freshFrameLayout'");
    target.freshListViewContainer = finder.castView(finder.findRequiredView(source, R.id.freshListViewContainer, "field 'freshListViewContainer'"), R.id.freshListViewContainer, "field 'freshListViewContainer'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind freshFrameLayout is null, and LocationFragment.showNearbyLocations checks this
    // to drop results that arrive late.
    target.freshFrameLayout = null;
    target.freshListViewContainer = null;
    target.listView = null;
  }
}
