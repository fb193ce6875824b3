/*
 * Binds NewsClassifyFragment's prompt layout and category grid from the inflated fragment view.
 * unbind nulls both, and the fragment's null check on gridView then skips late updates.
 */
package org.quatetra.youyan.features.custom.news;

import android.view.View;
import android.widget.GridLayout;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.PromptRelativeLayout;

public class NewsClassifyFragment$$ViewBinder<T extends NewsClassifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the fragment's root view here, so both ids must be in its inflated layout.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.rl_content = null;
    target.gridView = null;
  }
}
