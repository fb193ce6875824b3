/*
 * Binds UseInstructionActivity's webView and container_tip to their views by id, requiring both
 * ids in the layout. unbind nulls the two fields so the activity releases the views.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import org.quatetra.youyan.R;

public class UseInstructionActivity$$ViewBinder<T extends org.quatetra.youyan.activity.UseInstructionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_main, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_main, "field 'webView'");
    view = finder.findRequiredView(source, R.id.container_tip, "field 'container_tip'");
    target.container_tip = finder.castView(view, R.id.container_tip, "field 'container_tip'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.container_tip = null;
  }
}
