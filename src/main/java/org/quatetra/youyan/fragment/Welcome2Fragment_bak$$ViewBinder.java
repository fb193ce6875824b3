/*
 * Fills the five ImageView fields of Welcome2Fragment_bak from the iv_w2_img1 to iv_w2_img5 views,
 * and sets them back to null on unbind.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class Welcome2Fragment_bak$$ViewBinder<T extends Welcome2Fragment_bak> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, and castView fails if the view is
    // not an ImageView. The quoted field name appears in that error.
    view = (View) finder.findRequiredView(source, R.id.iv_w2_img1, "field 'img1'");
    target.img1 = (ImageView) finder.castView(view, R.id.iv_w2_img1, "field 'img1'");
    view = (View) finder.findRequiredView(source, R.id.iv_w2_img2, "field 'img2'");
    target.img2 = (ImageView) finder.castView(view, R.id.iv_w2_img2, "field 'img2'");
    view = (View) finder.findRequiredView(source, R.id.iv_w2_img3, "field 'img3'");
    target.img3 = (ImageView) finder.castView(view, R.id.iv_w2_img3, "field 'img3'");
    view = (View) finder.findRequiredView(source, R.id.iv_w2_img4, "field 'img4'");
    target.img4 = (ImageView) finder.castView(view, R.id.iv_w2_img4, "field 'img4'");
    view = (View) finder.findRequiredView(source, R.id.iv_w2_img5, "field 'img5'");
    target.img5 = (ImageView) finder.castView(view, R.id.iv_w2_img5, "field 'img5'");
  }

  @Override public void unbind(T target) {
    // After unbinding, the fragment keeps no view references.
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
  }
}
