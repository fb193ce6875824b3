/*
 * Generated view binding for the training history screen: bind locates each of eleven views in the
 * given source by its resource ID and stores it, cast to the field's type, into the matching
 * public field of the target, and unbind sets those same fields back to null. Both methods touch
 * the same field set, so a view added to the activity has to be added to each.
 */
package org.quatetra.youyan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;

/**
 * The type parameter lets subclasses of the activity reuse this binder; every field it writes is
 * declared on SportRecordHistoryActivity.
 */
public class SportRecordHistoryActivity$$ViewBinder<T extends SportRecordHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the ID is absent from source, so a
    // layout missing any of these views stops binding at that view instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    // castView checks the view against the field's type, here HeadLayout, and reports the same
    // description on a mismatch.
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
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
    view = finder.findRequiredView(source, R.id.ll_Chart, "field 'll_Chart'");
    target.ll_Chart = finder.castView(view, R.id.ll_Chart, "field 'll_Chart'");
  }

  /**
   * Clearing all eleven references lets the views be collected while the target object lives on.
   */
  @Override public void unbind(T target) {
    target.title_layout = null;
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
