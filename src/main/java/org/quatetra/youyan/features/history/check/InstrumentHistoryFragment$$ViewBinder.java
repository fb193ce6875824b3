/*
 * Binds the instrument history fragment's views. After the base binder sets the WebView, it binds
 * the empty-list tip, the loading indicator and the record strip, each required in the source
 * view. unbind clears the base field and then these three.
 */
package org.quatetra.youyan.features.history.check;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.CustomRecyclerView;
import org.quatetra.youyan.widget.LoadingProgressBar;

public class InstrumentHistoryFragment$$ViewBinder<T extends InstrumentHistoryFragment> extends CheckHistoryBaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binding comes first so webView is ready before onCreateView configures its
    // settings.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.<TextView>castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
    target.pb_loading = finder.<LoadingProgressBar>castView(view, R.id.pb_loading, "field 'pb_loading'");
    view = finder.findRequiredView(source, R.id.recylerview, "field 'recylerview'");
    target.recylerview = finder.<CustomRecyclerView>castView(view, R.id.recylerview, "field 'recylerview'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.tv_tip = null;
    target.pb_loading = null;
    target.recylerview = null;
  }
}
