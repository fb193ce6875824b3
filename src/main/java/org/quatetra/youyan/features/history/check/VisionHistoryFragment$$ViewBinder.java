/*
 * Binds the vision history fragment's report views by layout id on top of the base binder. These
 * are the advice and analysis text, the empty-list tip, the left, right and both-eye vision
 * values, the left and right diagnoses, the result panel, the loading bar and the archive strip.
 * unbind reverses this by nulling each field after the base binder's unbind.
 */
package org.quatetra.youyan.features.history.check;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.widget.CustomRecyclerView;
import org.quatetra.youyan.widget.LoadingProgressBar;

public class VisionHistoryFragment$$ViewBinder<T extends VisionHistoryFragment> extends CheckHistoryBaseFragment$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // Each view is looked up with findRequiredView, which fails when
        // fragment_vision_check_history lacks the id. castView then checks the view against the
        // field's type, so changing a view's class in the layout must be matched here.
        target.tv_advice = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_advice, "field 'tv_advice'"), R.id.tv_advice, "field 'tv_advice'");
        target.tv_analysis = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_analysis, "field 'tv_analysis'"), R.id.tv_analysis, "field 'tv_analysis'");
        target.tv_tip = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_tip, "field 'tv_tip'"), R.id.tv_tip, "field 'tv_tip'");
        target.tv_vision_left_value = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_vision_left_value, "field 'tv_vision_left_value'"), R.id.tv_vision_left_value, "field 'tv_vision_left_value'");
        target.tv_vision_right_value = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_vision_right_value, "field 'tv_vision_right_value'"), R.id.tv_vision_right_value, "field 'tv_vision_right_value'");
        target.tv_vision_double_value = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_vision_double_value, "field 'tv_vision_double_value'"), R.id.tv_vision_double_value, "field 'tv_vision_double_value'");
        target.tv_diagnose_left = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_diagnose_left, "field 'tv_diagnose_left'"), R.id.tv_diagnose_left, "field 'tv_diagnose_left'");
        target.tv_diagnose_right = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_diagnose_right, "field 'tv_diagnose_right'"), R.id.tv_diagnose_right, "field 'tv_diagnose_right'");
        target.ll_result = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_result, "field 'll_result'"), R.id.ll_result, "field 'll_result'");
        target.pb_loading = (LoadingProgressBar) finder.castView((View) finder.findRequiredView(
                source, R.id.pb_loading, "field 'pb_loading'"), R.id.pb_loading, "field 'pb_loading'");
        target.recylerview = (CustomRecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.recylerview, "field 'recylerview'"), R.id.recylerview, "field 'recylerview'");
    }

    @Override public void unbind(T target) {
        // The base binder runs first, then every field is cleared; the fragment's page callbacks
        // rely on pb_loading being null afterwards to stop touching views.
        super.unbind(target);
        target.tv_advice = null;
        target.tv_analysis = null;
        target.tv_tip = null;
        target.tv_vision_left_value = null;
        target.tv_vision_right_value = null;
        target.tv_vision_double_value = null;
        target.tv_diagnose_left = null;
        target.tv_diagnose_right = null;
        target.ll_result = null;
        target.pb_loading = null;
        target.recylerview = null;
    }
}
