/*
 * Fills the splash activity's two view fields from the view hierarchy and clears them again. bind
 * looks up each id as a required view and casts it into the target field. unbind sets both fields
 * back to null so the target drops its view references.
 */
package org.quatetra.youyan.launch.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class SplashActivity$$ViewBinder<T extends org.quatetra.youyan.launch.splash.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
  }

  @Override public void unbind(T target) {
    target.iv_head = null;
    target.tv_version = null;
  }
}
