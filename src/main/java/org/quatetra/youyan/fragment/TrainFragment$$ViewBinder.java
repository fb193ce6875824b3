/*
 * Looks up each view that TrainFragment binds by its resource id inside the given source, casts it
 * into the matching public or package field, and attaches click listeners to the start button, the
 * font-size icon and the book icon. unbind clears the same ten fields so the fragment stops
 * referencing views once its view hierarchy is gone. bind must run before any of these fields is
 * read.
 */
package org.quatetra.youyan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class TrainFragment$$ViewBinder<T extends TrainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.container_main_click, "field 'container_main_click'");
    target.container_main_click = finder.castView(view, R.id.container_main_click, "field 'container_main_click'");
    view = finder.findRequiredView(source, R.id.tv_training_eye_type, "field 'tv_training_eye_type'");
    target.tv_training_eye_type = finder.castView(view, R.id.tv_training_eye_type, "field 'tv_training_eye_type'");
    // The same view fills rl_start and also gets a listener, which is why the description mentions
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.rl_start, "field 'rl_start' and method 'onClick'");
    target.rl_start = finder.castView(view, R.id.rl_start, "field 'rl_start'");
    view.setOnClickListener(new StartClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_left_time, "field 'tv_left_time'");
    target.tv_left_time = finder.castView(view, R.id.tv_left_time, "field 'tv_left_time'");
    view = finder.findRequiredView(source, R.id.tv_training_glass_type, "field 'tv_training_glass_type'");
    target.tv_training_glass_type = finder.castView(view, R.id.tv_training_glass_type, "field 'tv_training_glass_type'");
    view = finder.findRequiredView(source, R.id.iv_select_fontsize, "field 'iv_select_fontsize' and method 'onClick'");
    target.iv_select_fontsize = finder.castView(view, R.id.iv_select_fontsize, "field 'iv_select_fontsize'");
    view.setOnClickListener(new FontSizeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_select_book, "field 'iv_select_book' and method 'onClick'");
    target.iv_select_book = finder.castView(view, R.id.iv_select_book, "field 'iv_select_book'");
    view.setOnClickListener(new SelectBookClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_eyetype, "field 'iv_eyetype'");
    target.iv_eyetype = finder.castView(view, R.id.iv_eyetype, "field 'iv_eyetype'");
    view = finder.findRequiredView(source, R.id.myViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.myViewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.mOpenCvCameraView, "field 'mOpenCvCameraView'");
    target.mOpenCvCameraView = finder.castView(view, R.id.mOpenCvCameraView, "field 'mOpenCvCameraView'");
  }

  /**
   * Nulls exactly the ten fields assigned in bind. The click listeners set on the views are left
   * in place.
   */
  @Override public void unbind(T target) {
    target.container_main_click = null;
    target.tv_training_eye_type = null;
    target.rl_start = null;
    target.tv_left_time = null;
    target.tv_training_glass_type = null;
    target.iv_select_fontsize = null;
    target.iv_select_book = null;
    target.iv_eyetype = null;
    target.viewPager = null;
    target.mOpenCvCameraView = null;
  }
}
