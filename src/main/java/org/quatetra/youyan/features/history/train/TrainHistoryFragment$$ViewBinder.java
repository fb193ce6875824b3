/*
 * Binds the fragment's twelve layout views to its fields and clears the same twelve on unbind.
 * Every lookup uses findRequiredView, so a layout missing any of these ids fails binding with an
 * exception naming the field. The cleared pb_loading field is what TrainHistoryFragment checks to
 * tell that its views are gone.
 */
package org.quatetra.youyan.features.history.train;

import android.view.View;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;

public class TrainHistoryFragment$$ViewBinder<T extends org.quatetra.youyan.features.history.train.TrainHistoryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source, the fragment's inflated root, and cast to its field's
   * type. A view of the wrong type fails at castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
    target.pb_loading = finder.castView(view, R.id.pb_loading, "field 'pb_loading'");
    // The left, right and both-eye groups each bind three text views: last period, count and
    // score.
    view = finder.findRequiredView(source, R.id.txt_lefteye_lastperoid, "field 'txt_lefteye_lastperoid'");
    target.txt_lefteye_lastperoid = finder.castView(view, R.id.txt_lefteye_lastperoid, "field 'txt_lefteye_lastperoid'");
    view = finder.findRequiredView(source, R.id.txt_lefteye_count, "field 'txt_lefteye_count'");
    target.txt_lefteye_count = finder.castView(view, R.id.txt_lefteye_count, "field 'txt_lefteye_count'");
    view = finder.findRequiredView(source, R.id.txt_lefteye_score, "field 'txt_lefteye_score'");
    target.txt_lefteye_score = finder.castView(view, R.id.txt_lefteye_score, "field 'txt_lefteye_score'");
    view = finder.findRequiredView(source, R.id.txt_righteye_lastperoid, "field 'txt_righteye_lastperoid'");
    target.txt_righteye_lastperoid = finder.castView(view, R.id.txt_righteye_lastperoid, "field 'txt_righteye_lastperoid'");
    view = finder.findRequiredView(source, R.id.txt_righteye_count, "field 'txt_righteye_count'");
    target.txt_righteye_count = finder.castView(view, R.id.txt_righteye_count, "field 'txt_righteye_count'");
    view = finder.findRequiredView(source, R.id.txt_righteye_score, "field 'txt_righteye_score'");
    target.txt_righteye_score = finder.castView(view, R.id.txt_righteye_score, "field 'txt_righteye_score'");
    view = finder.findRequiredView(source, R.id.txt_doubleeye_lastperoid, "field 'txt_doubleeye_lastperoid'");
    target.txt_doubleeye_lastperoid = finder.castView(view, R.id.txt_doubleeye_lastperoid, "field 'txt_doubleeye_lastperoid'");
    view = finder.findRequiredView(source, R.id.txt_doubleeye_count, "field 'txt_doubleeye_count'");
    target.txt_doubleeye_count = finder.castView(view, R.id.txt_doubleeye_count, "field 'txt_doubleeye_count'");
    view = finder.findRequiredView(source, R.id.txt_doubleeye_score, "field 'txt_doubleeye_score'");
    target.txt_doubleeye_score = finder.castView(view, R.id.txt_doubleeye_score, "field 'txt_doubleeye_score'");
    // ll_Chart is the container that showRecords empties and refills with a new chart each time
    // records arrive.
    view = finder.findRequiredView(source, R.id.ll_Chart, "field 'll_Chart'");
    target.ll_Chart = finder.castView(view, R.id.ll_Chart, "field 'll_Chart'");
  }

  /**
   * Runs from onDestroyView. Afterwards showRecords returns early and the delayed chart scroll
   * does nothing, because both check pb_loading for null.
   */
  @Override public void unbind(T target) {
    target.ll_content = null;
    target.pb_loading = null;
    target.txt_lefteye_lastperoid = null;
    target.txt_lefteye_count = null;
    target.txt_lefteye_score = null;
    target.txt_righteye_lastperoid = null;
    target.txt_righteye_count = null;
    target.txt_righteye_score = null;
    target.txt_doubleeye_lastperoid = null;
    target.txt_doubleeye_count = null;
    target.txt_doubleeye_score = null;
    target.ll_Chart = null;
  }
}
