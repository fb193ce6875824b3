/*
 * ButterKnife binder for CustomActionBar: bind fills its seven view fields from the inflated
 * hierarchy, and unbind clears them again. ButterKnife.bind(this) in the CustomActionBar
 * constructor reaches this class by its name.
 */
package org.quatetra.youyan.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class CustomActionBar$$ViewBinder<T extends CustomActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, naming the quoted field in the
    // message, so each of these seven views must exist in the layout.
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rl_left'");
    // castView casts the found view to the field's declared type and throws if the view is of
    // another class.
    target.rl_left = finder.castView(view, R.id.rl_left, "field 'rl_left'");
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left'");
    target.tv_title_left = finder.castView(view, R.id.tv_title_left, "field 'tv_title_left'");
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tv_title_center'");
    target.tv_title_center = finder.castView(view, R.id.tv_title_center, "field 'tv_title_center'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right'");
    target.tv_title_right = finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
    view = finder.findRequiredView(source, R.id.iv_icon_right, "field 'iv_icon_right'");
    target.iv_icon_right = finder.castView(view, R.id.iv_icon_right, "field 'iv_icon_right'");
    view = finder.findRequiredView(source, R.id.iv_icon_left, "field 'iv_icon_left'");
    target.iv_icon_left = finder.castView(view, R.id.iv_icon_left, "field 'iv_icon_left'");
    view = finder.findRequiredView(source, R.id.rl_icon_left, "field 'rl_icon_left'");
    target.rl_icon_left = finder.castView(view, R.id.rl_icon_left, "field 'rl_icon_left'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the held view references, so the target must not use them after
    // unbinding.
    target.rl_left = null;
    target.tv_title_left = null;
    target.tv_title_center = null;
    target.tv_title_right = null;
    target.iv_icon_right = null;
    target.iv_icon_left = null;
    target.rl_icon_left = null;
  }
}
