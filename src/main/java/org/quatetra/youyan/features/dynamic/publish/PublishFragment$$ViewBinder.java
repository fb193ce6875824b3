/*
 * Connects the fragment's annotated fields and click handler to views in an inflated layout. bind
 * looks up each view by id, casts it into the matching field, and attaches a debouncing click
 * listener that forwards to onViewClick; unbind clears the fields. Every lookup is required, so a
 * layout without any of these ids fails during bind.
 */
package org.quatetra.youyan.features.dynamic.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

/**
 * A class calling methods on the target object.
 */
public class PublishFragment$$ViewBinder<T extends PublishFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument describes what needed the view, naming a field or a method, and is used
    // in the failure message when the id is not found.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
    view = finder.findRequiredView(source, R.id.rl_photos, "field 'rl_photos'");
    target.rl_photos = finder.castView(view, R.id.rl_photos, "field 'rl_photos'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'editView'");
    target.editView = finder.castView(view, R.id.et_content, "field 'editView'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    // iv_delete is both a field and a click source, so its view is cast into the field and then
    // given a listener.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onViewClick'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    // The debouncing listener ignores taps that repeat before it re-enables itself, so a quick
    // double tap runs onViewClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_location, "field 'iv_location'");
    target.iv_location = finder.castView(view, R.id.iv_location, "field 'iv_location'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View, so it is assigned without a cast.
    target.line = view;
    // These ids have click handlers but no fields, so each view gets a listener and is not stored.
    view = finder.findRequiredView(source, R.id.ib_photo, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_at, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_topic, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_location, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_states, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the stored fields are set to null; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rl_content = null;
    target.rl_photos = null;
    target.ll_bottom = null;
    target.editView = null;
    target.tv_location = null;
    target.iv_delete = null;
    target.iv_location = null;
    target.iv_photo = null;
    target.line = null;
  }
}
