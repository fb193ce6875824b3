/*
 * Connects PhoneBindSucActivity's title bar and phone text to their fields. Clicks on the replace
 * button go to a PhoneBindSucReplaceClickListener built from this binder and the activity. Every
 * lookup is required, so the layout must hold all three ids. unbind nulls the two fields but
 * leaves the listener in place.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class PhoneBindSucActivity$$ViewBinder<T extends PhoneBindSucActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.bt_repace_phone, "method 'onClick'");
    view.setOnClickListener(new PhoneBindSucReplaceClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.title_layout = null;
    target.tvPhone = null;
  }
}
