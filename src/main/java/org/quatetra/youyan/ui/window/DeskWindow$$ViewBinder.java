/*
 * Finds the popup's views in the inflated source and stores them in DeskWindow's fields. tv_del,
 * bt_edit and rl_cancel also get click listeners that all call the window's single click method,
 * while gv is only stored. unbind nulls the same four fields so the window stops holding the
 * views.
 */
package org.quatetra.youyan.ui.window;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.RowGridView;

public class DeskWindow$$ViewBinder<T extends DeskWindow> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is absent, with a message built from the description.
		// castView likewise fails on a view of the wrong type.
		view = (View) finder.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'click'");
		target.tv_del = (TextView) finder.castView(view, R.id.tv_del, "field 'tv_del'");
		// The debouncing listener filters rapid repeat taps before calling doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.bt_edit, "field 'bt_edit' and method 'click'");
		target.bt_edit = (Button) finder.castView(view, R.id.bt_edit, "field 'bt_edit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
		target.gv = (RowGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv, "field 'gv'"), R.id.gv, "field 'gv'");
		view = (View) finder.findRequiredView(source, R.id.rl_cancel, "field 'rl_cancel' and method 'click'");
		target.rl_cancel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.click(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.tv_del = null;
		target.bt_edit = null;
		target.gv = null;
		target.rl_cancel = null;
	}
}
