/*
 * Wires DIYActivity's layout to its fields and click handlers. bind looks up each required view in
 * source by id, casts it to the field's type and stores it. It then attaches click listeners that
 * forward to the activity's onDesk, onGoTraining, onSave and emptyContent. unbind clears only the
 * field references and leaves the listeners on the views.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class DIYActivity$$ViewBinder<T extends DIYActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception carrying the quoted description when the id is
    // absent, so every one of these ids must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.root, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.edtTxt_title, "field 'edtTxtTitle'");
    target.edtTxtTitle = finder.castView(view, R.id.edtTxt_title, "field 'edtTxtTitle'");
    view = finder.findRequiredView(source, R.id.spn_category, "field 'spnCategory'");
    target.spnCategory = finder.castView(view, R.id.spn_category, "field 'spnCategory'");
    view = finder.findRequiredView(source, R.id.edtTxt_content, "field 'edtTxtContent'");
    target.edtTxtContent = finder.castView(view, R.id.edtTxt_content, "field 'edtTxtContent'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.ll_desk, "method 'onDesk'");
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
    // main thread, so a fast double tap reaches onDesk once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDesk(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_go_training, "method 'onGoTraining'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGoTraining(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSave(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_empty_content, "method 'emptyContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.emptyContent(p0);
        }
      });
  }

  /**
   * Called when the activity releases its views; afterwards these fields are null, so code that
   * reads them later must check first.
   */
  @Override public void unbind(T target) {
    target.llRoot = null;
    target.edtTxtTitle = null;
    target.spnCategory = null;
    target.edtTxtContent = null;
    target.title_layout = null;
  }
}
