/*
 * Binds the vision-check activity's annotated view fields to views in its inflated layout, and
 * clears them again. bind looks up each required view by id, casts it to the field's type and
 * assigns it, so a missing id or a wrong view type fails at bind time rather than later. The start
 * button also gets a click listener built from this binder, the target and the finder. unbind sets
 * the same seven fields back to null so the activity stops holding on to the views.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.common.modules.opencv.cvview.PortraitCameraView;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class VisionCheckActivity$$ViewBinder<T extends VisionCheckActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.iv_icon_1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon_1, "field 'iv_icon_1'"), R.id.iv_icon_1, "field 'iv_icon_1'");
		target.iv_icon_2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon_2, "field 'iv_icon_2'"), R.id.iv_icon_2, "field 'iv_icon_2'");
		target.iv_icon_3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon_3, "field 'iv_icon_3'"), R.id.iv_icon_3, "field 'iv_icon_3'");
		target.mOpenCvCameraView = finder.castView((View) finder.findRequiredView(source, R.id.fd_activity_surface_view, "field 'mOpenCvCameraView'"), R.id.fd_activity_surface_view, "field 'mOpenCvCameraView'");
		target.title_layout = finder.castView((View) finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'"), R.id.title_layout, "field 'title_layout'");
		target.ll_vision = finder.castView((View) finder.findRequiredView(source, R.id.ll_vision, "field 'll_vision'"), R.id.ll_vision, "field 'll_vision'");
		View view;
		// The raw view is kept in a local because it is needed twice: once for the typed field and
		// once to attach the click listener.
		view = (View) finder.findRequiredView(source, R.id.bt_start, "field 'bt_start' and method 'start'");
		target.bt_start = finder.castView(view, R.id.bt_start, "field 'bt_start'");
		view.setOnClickListener(new StartClickListener(this, target, finder));
	}
	@Override
	public void unbind(T target) {
		target.iv_icon_1 = null;
		target.iv_icon_2 = null;
		target.iv_icon_3 = null;
		target.mOpenCvCameraView = null;
		target.title_layout = null;
		target.ll_vision = null;
		target.bt_start = null;
	}
}
