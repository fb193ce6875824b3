/*
 * Binds Welcome3Fragment_bak's single img field to fragment_welcome3_img, failing if that view is
 * missing, and clears the field on unbind.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class Welcome3Fragment_bak$$ViewBinder<T extends Welcome3Fragment_bak> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_welcome3_img, "field 'img'");
    target.img = (ImageView) finder.castView(view, R.id.fragment_welcome3_img, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.img = null;
  }
}
