/*
 * Fills the four ImageView fields of Welcome1Fragment_bak from views with ids iv_img1 to iv_img4
 * in the given source, and sets them back to null on unbind.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class Welcome1Fragment_bak$$ViewBinder<T extends Welcome1Fragment_bak> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and castView fails on a view of the wrong
    // type. The string names the field in either error.
    view = (View) finder.findRequiredView(source, R.id.iv_img1, "field 'img1'");
    target.img1 = (ImageView) finder.castView(view, R.id.iv_img1, "field 'img1'");
    view = (View) finder.findRequiredView(source, R.id.iv_img2, "field 'img2'");
    target.img2 = (ImageView) finder.castView(view, R.id.iv_img2, "field 'img2'");
    view = (View) finder.findRequiredView(source, R.id.iv_img3, "field 'img3'");
    target.img3 = (ImageView) finder.castView(view, R.id.iv_img3, "field 'img3'");
    view = (View) finder.findRequiredView(source, R.id.iv_img4, "field 'img4'");
    target.img4 = (ImageView) finder.castView(view, R.id.iv_img4, "field 'img4'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields means the fragment holds no views after unbinding.
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
  }
}
