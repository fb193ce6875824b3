/*
 * Wires the custom home screen for ButterKnife: bind stores the title bar and root layout on the
 * target and gives each of the six tappable entries (bookshelf, news, DIY, cloud, desk and
 * training) its own listener object built from the binder and the target. findRequiredView fails
 * when any of these ids is missing from the source.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class CustomHomeActivity$$ViewBinder<T extends CustomHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.root, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.root, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.rl_bookshelf, "method 'onClick'");
    view.setOnClickListener(new BookshelfClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_news, "method 'onClick'");
    view.setOnClickListener(new NewsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_diy, "method 'onClick'");
    view.setOnClickListener(new DiyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_cloud, "method 'onClick'");
    view.setOnClickListener(new CloudClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_desk, "method 'onClick'");
    view.setOnClickListener(new DeskClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_go_training, "method 'onClick'");
    view.setOnClickListener(new GoTrainingClickListener(this, target));
  }

  /**
   * Only the two fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.title_layout = null;
    target.rlRoot = null;
  }
}
