/*
 * Binds MessageFragment's mRecyclerView and tv_tip fields to views found in the given source.
 * findRequiredView fails when an id is missing, and its error names the field.
 */
package org.quatetra.youyan.features.message.msg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
  }

  /**
   * Nulling the fields drops the references to destroyed views, so the fragment must not touch
   * them after unbind.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.tv_tip = null;
  }
}
