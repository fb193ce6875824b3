/*
 * Binds DiyActivity's title field, content field and bottom bar by view id. It routes clicks on
 * the save and clean buttons to the activity's onViewClick through debouncing listeners, which
 * filter out taps that follow too quickly. unbind clears only the three fields and leaves the
 * click listeners on the buttons.
 */
package org.quatetra.youyan.features.custom.diy;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.DeskBottomBar;

public class DiyActivity$$ViewBinder<T extends DiyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the given field text when the id is absent
    // from the layout, so a missing view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.desk_bottom_bar, "field 'deskBottomBar'");
    target.deskBottomBar = finder.castView(view, R.id.desk_bottom_bar, "field 'deskBottomBar'");
    // Both buttons share one handler, and onViewClick tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.bt_save, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_clean, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_title = null;
    target.et_content = null;
    target.deskBottomBar = null;
  }
}
