/*
 * ButterKnife view binder for NewsActivity: bind finds the required tab widget and view pager in
 * the source and casts them into mTabWidget and mViewPager, failing with the quoted field name if
 * an id is missing; unbind sets both fields back to null.
 */
package org.quatetra.youyan.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class NewsActivity$$ViewBinder<T extends org.quatetra.youyan.activity.NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTabWidget, "field 'mTabWidget'");
    target.mTabWidget = finder.castView(view, R.id.mTabWidget, "field 'mTabWidget'");
    view = finder.findRequiredView(source, R.id.myviewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.myviewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTabWidget = null;
    target.mViewPager = null;
  }
}
