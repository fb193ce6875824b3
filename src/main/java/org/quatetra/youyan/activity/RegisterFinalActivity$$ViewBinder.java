/*
 * Binds the views of RegisterFinalActivity's layout to that activity's fields and clears them
 * again on unbind. Each field is looked up by its resource ID with findRequiredView, which fails
 * with the quoted field name when the view is absent, and is then cast to the field's declared
 * type.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class RegisterFinalActivity$$ViewBinder<T extends RegisterFinalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'et_nick_name'");
    target.et_nick_name = finder.castView(view, R.id.et_nick_name, "field 'et_nick_name'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.fl_date, "field 'fl_date'");
    // fl_date and fl_sex are declared as plain View in the activity, so the found view is assigned
    // directly without a cast.
    target.fl_date = view;
    view = finder.findRequiredView(source, R.id.fl_sex, "field 'fl_sex'");
    target.fl_sex = view;
    view = finder.findRequiredView(source, R.id.bt_finish, "field 'bt_finish'");
    target.bt_finish = finder.castView(view, R.id.bt_finish, "field 'bt_finish'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_layout, "field 'titleBar'");
  }

  /**
   * Sets every field bound above back to null so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.et_nick_name = null;
    target.tv_sex = null;
    target.tv_date = null;
    target.fl_date = null;
    target.fl_sex = null;
    target.bt_finish = null;
    target.titleBar = null;
  }
}
