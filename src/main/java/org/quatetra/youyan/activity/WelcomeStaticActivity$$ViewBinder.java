/*
 * Binds the static welcome screen's dot container, pager and start button by id, casting each to
 * its field's type and failing at once if one is missing; unbind sets all three fields back to
 * null.
 */
package org.quatetra.youyan.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class WelcomeStaticActivity$$ViewBinder<T extends WelcomeStaticActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.ll_circle = finder.castView((View) finder.findRequiredView(source, R.id.ll_circle, "field 'll_circle'"), R.id.ll_circle, "field 'll_circle'");
		target.vp_welcom = finder.castView((View) finder.findRequiredView(source, R.id.vp_welcom, "field 'vp_welcom'"), R.id.vp_welcom, "field 'vp_welcom'");
		target.bt_start = finder.castView((View) finder.findRequiredView(source, R.id.bt_start, "field 'bt_start'"), R.id.bt_start, "field 'bt_start'");
	}
	@Override
	public void unbind(T target) {
		target.ll_circle = null;
		target.vp_welcom = null;
		target.bt_start = null;
	}
}
