/*
 * Binds the three text views of a ChartItemView into its public fields by resource id, and clears
 * them again on unbind.
 */
package org.quatetra.youyan.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class ChartItemView$$ViewBinder<T extends org.quatetra.youyan.widget.ChartItemView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the id is absent, so the
        // inflated layout must contain all three views.
        view = finder.findRequiredView(source, R.id.view_placeholder, "field 'view_placeholder'");
        target.view_placeholder = finder.castView(view, R.id.view_placeholder, "field 'view_placeholder'");
        view = finder.findRequiredView(source, R.id.view_bar, "field 'view_bar'");
        target.view_bar = finder.castView(view, R.id.view_bar, "field 'view_bar'");
        view = finder.findRequiredView(source, R.id.txt_label, "field 'txt_label'");
        target.txt_label = finder.castView(view, R.id.txt_label, "field 'txt_label'");
    }

    @Override public void unbind(T target) {
    	// Nulling the fields drops the references to the views.
    	target.view_placeholder = null;
    	target.view_bar = null;
    	target.txt_label = null;

    }
}
