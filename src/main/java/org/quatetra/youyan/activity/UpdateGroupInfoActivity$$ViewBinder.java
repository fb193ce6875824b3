/*
 * Binds UpdateGroupInfoActivity's view fields to the views with matching ids in source. Clicks on
 * the exit button and on both rename rows go to the activity's single onClick, which tells them
 * apart by view id. findRequiredView fails when an id is absent, so the layout must contain every
 * id listed here. unbind clears the six fields that bind assigned, so the activity stops holding
 * those views.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import org.quatetra.youyan.R;

public class UpdateGroupInfoActivity$$ViewBinder<T extends org.quatetra.youyan.activity.UpdateGroupInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    // The activity's field named parent is backed by the view with id ll, not by an id named
    // parent.
    view = finder.findRequiredView(source, R.id.ll, "field 'parent'");
    target.parent = finder.castView(view, R.id.ll, "field 'parent'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_group_my_name, "field 'tvMyName'");
    target.tvMyName = finder.castView(view, R.id.tv_group_my_name, "field 'tvMyName'");
    view = finder.findRequiredView(source, R.id.bt_exit_group, "field 'bt' and method 'onClick'");
    target.bt = finder.castView(view, R.id.bt_exit_group, "field 'bt'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_upd_my_name, "field 'rlUpdMName' and method 'onClick'");
    target.rlUpdMName = finder.castView(view, R.id.rl_upd_my_name, "field 'rlUpdMName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here: the group-name row has no field on the activity, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_upd_group_name, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.gv = null;
    target.parent = null;
    target.tvName = null;
    target.tvMyName = null;
    target.bt = null;
    target.rlUpdMName = null;
  }
}
