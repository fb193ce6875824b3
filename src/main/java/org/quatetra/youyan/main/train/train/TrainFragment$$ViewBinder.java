/*
 * Connects TrainFragment's view fields to the views of its layout and wires its click handling.
 * bind looks up each id in source through the finder, which requires the view to exist. Where the
 * field type is narrower than View it casts the view, then stores it in the target. Four of the
 * views also get a listener that forwards clicks to target.onClick. unbind clears the same twelve
 * fields, so the fragment holds no view references after it.
 */
package org.quatetra.youyan.main.train.train;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class TrainFragment$$ViewBinder<T extends TrainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Order matters only for the shared local: each lookup overwrites view before its field is set
   * and its listener is attached.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field and method, so a layout without this id fails with a
    // message that points at the right member.
    view = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
    view = (View) finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = view;
    view = (View) finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = view;
    // This description names both the field and onClick, because the same lookup serves the cast
    // below and the listener attached after it.
    view = (View) finder.findRequiredView(source, R.id.iv_type, "field 'iv_type' and method 'onClick'");
    target.iv_type = finder.castView(view, R.id.iv_type, "field 'iv_type'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the icon reaches
    // onClick once and toggles training only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ttv_tip, "field 'ttv_tip' and method 'onClick'");
    target.ttv_tip = finder.castView(view, R.id.ttv_tip, "field 'ttv_tip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_left_time, "field 'tv_left_time'");
    target.tv_left_time = finder.castView(view, R.id.tv_left_time, "field 'tv_left_time'");
    view = (View) finder.findRequiredView(source, R.id.iv_select_fontsize, "field 'iv_select_fontsize' and method 'onClick'");
    target.iv_select_fontsize = finder.castView(view, R.id.iv_select_fontsize, "field 'iv_select_fontsize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_select_book, "field 'iv_select_book' and method 'onClick'");
    target.iv_select_book = finder.castView(view, R.id.iv_select_book, "field 'iv_select_book'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_eyetype, "field 'iv_eyetype'");
    target.iv_eyetype = finder.castView(view, R.id.iv_eyetype, "field 'iv_eyetype'");
    view = (View) finder.findRequiredView(source, R.id.myViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.myViewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.container_main_click, "field 'container_main_click'");
    target.container_main_click = finder.castView(view, R.id.container_main_click, "field 'container_main_click'");
    view = (View) finder.findRequiredView(source, R.id.mOpenCvCameraView, "field 'mOpenCvCameraView'");
    target.mOpenCvCameraView = finder.castView(view, R.id.mOpenCvCameraView, "field 'mOpenCvCameraView'");
  }

  /**
   * Nulls exactly the fields that bind set; it does not touch the listeners attached to the views.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.rl_bottom = null;
    target.ll_top = null;
    target.iv_type = null;
    target.ttv_tip = null;
    target.tv_left_time = null;
    target.iv_select_fontsize = null;
    target.iv_select_book = null;
    target.iv_eyetype = null;
    target.viewPager = null;
    target.container_main_click = null;
    target.mOpenCvCameraView = null;
  }
}
