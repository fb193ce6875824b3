/*
 * Connects the fragment's two refresh layouts and two grids to views found by id in the inflated
 * layout, and clears those fields again on unbind.
 */
package org.quatetra.youyan.features.custom.cloud;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.SwipeRefreshLayout;

/** 
 * Auto-generated file. Do not modify.
 * A view binder which binds views in a class to field injection calls.
 */
public class CloudBookFragment$$ViewBinder<T extends CloudBookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Each lookup is required: a layout lacking any of the four ids fails here, so the layout and
    // these fragment fields must change together.
    View view;
    view = finder.findRequiredView(source, R.id.swip_category, "field 'swip_category'");
    target.swip_category = finder.castView(view, R.id.swip_category, "field 'swip_category'");
    view = finder.findRequiredView(source, R.id.swip_list_trainingContent, "field 'swip_list_trainingContent'");
    target.swip_list_trainingContent = finder.castView(view, R.id.swip_list_trainingContent, "field 'swip_list_trainingContent'");
    view = finder.findRequiredView(source, R.id.gridview_category, "field 'gridview_category'");
    target.gridview_category = finder.castView(view, R.id.gridview_category, "field 'gridview_category'");
    view = finder.findRequiredView(source, R.id.gridview_trainingContent, "field 'gridview_trainingContent'");
    target.gridview_trainingContent = finder.castView(view, R.id.gridview_trainingContent, "field 'gridview_trainingContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the old views; fragment code that touches them
    // after unbind will hit null.
    target.swip_category = null;
    target.swip_list_trainingContent = null;
    target.gridview_category = null;
    target.gridview_trainingContent = null;
  }
}
