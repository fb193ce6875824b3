/*
 * Connects ValidateFragment's layout to its fields. bind finds each required view by id, casts it
 * to the field's type and assigns it. Taps on both the next and send buttons go to the same
 * onClick(View), along with the tapped view. unbind nulls the four fields.
 */
package org.quatetra.youyan.features.account.bind.verify;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;

public class ValidateFragment$$ViewBinder<T extends ValidateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    // Both listeners pass the clicked view, which is how the fragment's single onClick tells the
    // two buttons apart. A missing id makes findRequiredView fail during bind.
    view = finder.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
    target.bt_next = finder.castView(view, R.id.bt_next, "field 'bt_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.bt_send, "field 'bt_send' and method 'onClick'");
    target.bt_send = finder.castView(view, R.id.bt_send, "field 'bt_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_code = null;
    target.bt_next = null;
    target.tv_desc = null;
    target.bt_send = null;
  }
}
