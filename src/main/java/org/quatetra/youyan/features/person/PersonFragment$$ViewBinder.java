/*
 * Looks up each view in PersonFragment's layout, casts it into the matching field, and routes
 * clicks on the edit button, clear icon, sex label, date label and portrait to viewClick. The name
 * field is bound as a field only, with no listener. unbind nulls all six fields, so any use of
 * them after that throws.
 */
package org.quatetra.youyan.features.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the inflated layout, and the description
    // string is what appears in that error.
    view = finder.findRequiredView(source, R.id.bt_edit, "field 'bt_edit' and method 'viewClick'");
    // castView casts to the field's declared type and reports a mismatch using the given
    // description.
    target.bt_edit = finder.castView(view, R.id.bt_edit, "field 'bt_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.iv_name_clear, "field 'iv_name_clear' and method 'viewClick'");
    target.iv_name_clear = finder.castView(view, R.id.iv_name_clear, "field 'iv_name_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'viewClick'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'viewClick'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'viewClick'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.bt_edit = null;
    target.et_name = null;
    target.iv_name_clear = null;
    target.tv_sex = null;
    target.tv_date = null;
    target.iv_head = null;
  }
}
