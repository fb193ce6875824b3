/*
 * Wires the group member list screen's views for ButterKnife: bind looks up the title bar and list
 * view by id in the source and stores them on the target, failing if either is missing, and unbind
 * sets both references back to null.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.CustomActionBar;

public class CommunityGroupMemberListActivity1$$ViewBinder<T extends CommunityGroupMemberListActivity1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override public void unbind(T target) {
    target.title_layout = null;
    target.lv = null;
  }
}
