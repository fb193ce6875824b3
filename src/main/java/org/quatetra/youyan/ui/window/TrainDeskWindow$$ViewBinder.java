/*
 * Stores the inflated layout's bt_finish button and gridView in TrainDeskWindow's fields, failing
 * with a message naming the field if either id is missing or of the wrong type. Debounced taps on
 * bt_finish call the window's bt_finish method, and unbind nulls both fields.
 */
package org.quatetra.youyan.ui.window;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class TrainDeskWindow$$ViewBinder<T extends TrainDeskWindow> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish' and method 'bt_finish'");
		target.bt_finish = (Button) finder.castView(view, R.id.bt_finish, "field 'bt_finish'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.bt_finish(v);
			}
		});
		target.gridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
	}

	@Override
	public void unbind(T target) {
		target.bt_finish = null;
		target.gridView = null;
	}
}
