/*
 * Connects the reading screen's layout to its fragment. bind looks up six views by id, casts each
 * one and stores it in the matching field. It also sends clicks on the font-size and book buttons
 * to the fragment's onClick. unbind clears the same six fields, so the fragment holds no views
 * once its layout is gone.
 */
package org.quatetra.youyan.main.train.read;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.CustomViewPager;

public class ReadFragment$$ViewBinder<T extends ReadFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at bind time when source lacks one of these ids, rather than leaving
   * the field null. The description string names the field, and for the two buttons the method, in
   * that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = view;
    view = finder.findRequiredView(source, R.id.container_main_click, "field 'container_main_click'");
    target.container_main_click = finder.castView(view, R.id.container_main_click, "field 'container_main_click'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
    target.iv_type = finder.castView(view, R.id.iv_type, "field 'iv_type'");
    view = finder.findRequiredView(source, R.id.iv_select_fontsize, "field 'iv_select_fontsize' and method 'onClick'");
    target.iv_select_fontsize = finder.castView(view, R.id.iv_select_fontsize, "field 'iv_select_fontsize'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous debounced click has
    // been re-enabled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select_book, "field 'iv_select_book' and method 'onClick'");
    target.iv_select_book = finder.castView(view, R.id.iv_select_book, "field 'iv_select_book'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myViewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.myViewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.rl_bottom = null;
    target.container_main_click = null;
    target.iv_type = null;
    target.iv_select_fontsize = null;
    target.iv_select_book = null;
    target.viewPager = null;
  }
}
