/*
 * Wires PhoneBindActivity's views once its layout is set. bind looks up each required view by id
 * and casts it into the activity's field. It then hooks the next button to a
 * PhoneBindNextClickListener that holds this binder and the activity. unbind clears only the two
 * fields, so the click listener stays on the button.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class PhoneBindActivity$$ViewBinder<T extends PhoneBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain title_layout, et_phone and bt_next.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(new PhoneBindNextClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.title_layout = null;
    target.etPhone = null;
  }
}
