/*
 * Extends the base custom-activity binder with the title view. bind runs the base binding first,
 * and unbind clears the base fields before nulling titleView.
 */
package org.quatetra.youyan.features.custom.news;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.features.custom.BaseCutomActivity$$ViewBinder;
import org.quatetra.youyan.widget.TitleView;

public class NewsClassifyActivity$$ViewBinder<T extends NewsClassifyActivity> extends BaseCutomActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // titleView must exist in the layout, or bind fails with an error naming the field.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.titleView = null;
  }
}
