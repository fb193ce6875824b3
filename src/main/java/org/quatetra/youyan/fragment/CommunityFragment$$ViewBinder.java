/*
 * Connects CommunityFragment to its inflated layout. bind looks up the list and container views by
 * id, casts them and assigns them to the fragment's fields, and unbind sets both fields back to
 * null.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks either id fails at bind time, with the
    // description string naming the fragment field.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ll, "field 'parent'");
    target.parent = finder.castView(view, R.id.ll, "field 'parent'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.parent = null;
  }
}
