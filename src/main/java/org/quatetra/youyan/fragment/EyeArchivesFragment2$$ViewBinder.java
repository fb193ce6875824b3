/*
 * Binds the second archive screen's four LinearLayout sections and its web view by id, each one
 * required and cast to its field type, and nulls those five fields in unbind. The recycler view is
 * not bound here; the fragment looks it up itself.
 */
package org.quatetra.youyan.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class EyeArchivesFragment2$$ViewBinder<T extends EyeArchivesFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the fragment field, so a layout missing an id is reported
    // against that field.
    view = finder.findRequiredView(source, R.id.ll_diagnosis, "field 'llDiagnosis'");
    target.llDiagnosis = finder.castView(view, R.id.ll_diagnosis, "field 'llDiagnosis'");
    view = finder.findRequiredView(source, R.id.ll_advice, "field 'llAdvice'");
    target.llAdvice = finder.castView(view, R.id.ll_advice, "field 'llAdvice'");
    view = finder.findRequiredView(source, R.id.ll_analysis, "field 'llAnalysis'");
    target.llAnalysis = finder.castView(view, R.id.ll_analysis, "field 'llAnalysis'");
    view = finder.findRequiredView(source, R.id.ll_data, "field 'llData'");
    target.llData = finder.castView(view, R.id.ll_data, "field 'llData'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.llDiagnosis = null;
    target.llAdvice = null;
    target.llAnalysis = null;
    target.llData = null;
    target.webView = null;
  }
}
