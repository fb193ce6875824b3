/*
 * Binds the eyesight history fragment's views. After the base binder sets the WebView, it fills
 * the three report text fields, the empty-list tip, the result container, the loading indicator
 * and the horizontal record strip, each of which must exist in the source view. unbind mirrors
 * this, clearing the base field first and then these seven.
 */
package org.quatetra.youyan.features.history.check;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.CustomRecyclerView;
import org.quatetra.youyan.widget.LoadingProgressBar;

public class EyeStrengthHistoryFragment$$ViewBinder<T extends EyeStrengthHistoryFragment> extends CheckHistoryBaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base call comes first so webView is bound along with pb_loading; the fragment's web
    // client uses both.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_diagnose, "field 'tv_diagnose'");
    target.tv_diagnose = finder.<TextView>castView(view, R.id.tv_diagnose, "field 'tv_diagnose'");
    view = finder.findRequiredView(source, R.id.tv_advice, "field 'tv_advice'");
    target.tv_advice = finder.<TextView>castView(view, R.id.tv_advice, "field 'tv_advice'");
    view = finder.findRequiredView(source, R.id.tv_analysis, "field 'tv_analysis'");
    target.tv_analysis = finder.<TextView>castView(view, R.id.tv_analysis, "field 'tv_analysis'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.<TextView>castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    target.ll_result = finder.<LinearLayout>castView(view, R.id.ll_result, "field 'll_result'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
    target.pb_loading = finder.<LoadingProgressBar>castView(view, R.id.pb_loading, "field 'pb_loading'");
    view = finder.findRequiredView(source, R.id.recylerview, "field 'recylerview'");
    target.recylerview = finder.<CustomRecyclerView>castView(view, R.id.recylerview, "field 'recylerview'");
  }

  @Override
  public void unbind(T target) {
    // The base field is cleared first, then these seven; the fragment's null checks on pb_loading
    // cover callbacks that arrive after this runs.
    super.unbind(target);

    target.tv_diagnose = null;
    target.tv_advice = null;
    target.tv_analysis = null;
    target.tv_tip = null;
    target.ll_result = null;
    target.pb_loading = null;
    target.recylerview = null;
  }
}
